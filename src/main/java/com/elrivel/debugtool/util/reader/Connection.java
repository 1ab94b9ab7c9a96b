/*
 * Holds the request and reply logic that every transport shares. received() appends incoming bytes
 * to an inbox and wakes any waiter, and exchange() clears the inbox, sends, then waits on it until
 * a reply is complete or time runs out. The public calls read, write, sendData and sendFrame
 * differ only in how long they wait and in whether the reply must be framed. The link lock keeps a
 * second caller from sending until the first has its reply, and the connected flag set by
 * subclasses stops retries once the link is gone.
 */
package com.elrivel.debugtool.util.reader;

import android.bluetooth.BluetoothDevice;

import com.elrivel.debugtool.model2.IntHolder;
import com.elrivel.debugtool.model2.TextHolder;
import com.elrivel.debugtool.ui.LogActivity;
import com.elrivel.debugtool.util.ByteUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The link to the board. Subclasses open the transport and push what arrives into received();
 * the exchange, the packet log and the state events (IntHolder 2 connecting, TextHolder name then
 * IntHolder 3 connected, IntHolder 4 failed, IntHolder 0 lost or closed) are shared here.
 */
public abstract class Connection {

    protected BluetoothDevice device;
    /**
     * Written from transport threads and read by callers, hence volatile.
     */
    protected volatile boolean connected;
    private final ByteArrayOutputStream inbox = new ByteArrayOutputStream();
    /**
     * Held for a whole exchange and for a write, so no other send lands between a request and its reply.
     */
    private final Object link = new Object();

    public abstract void connect(BluetoothDevice device);

    public abstract void disconnect();

    /**
     * Sends raw bytes on the transport.
     */
    protected abstract void send(byte[] data) throws IOException;

    public void close() {
        disconnect();
    }

    public boolean isConnected() {
        return connected;
    }

    public String getDeviceName() {
        if (device == null) {
            return "";
        }
        // Falls back to the hardware address when the device reports no name.
        return device.getName() != null ? device.getName() : device.getAddress();
    }

    protected void postState(int state) {
        EventBus.getDefault().post(new IntHolder(state));
    }

    protected void onConnected() {
        connected = true;
        EventBus.getDefault().post(new TextHolder(getDeviceName()));
        postState(3);
    }

    protected void onClosed() {
        connected = false;
        postState(0);
    }

    protected void received(byte[] data) {
        // Each incoming chunk is logged with 1, and outgoing data is logged with 2 in transmit().
        LogActivity.addPacketLog(data, 1);
        synchronized (inbox) {
            // Blocks while exchange() holds the inbox during its reset and send, so a reply's
            // bytes are appended only after the reset that precedes them.
            inbox.write(data, 0, data.length);
            inbox.notifyAll();
        }
    }

    /**
     * Sends without returning a reply: an answer is let settle and dropped, so the next exchange
     * can't take it as its own.
     */
    public void write(byte[] data) {
        exchange(data, 200, false);
    }

    private void transmit(byte[] data) {
        try {
            LogActivity.addPacketLog(data, 2);
            // A failed send is only printed, and the exchange then waits out its time as if no
            // reply came.
            send(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a command frame and waits up to timeMs for a reply ending in ETX, sending again up to
     * retries times. Returns null when no reply came.
     */
    public byte[] read(byte[] frame, int retries, long timeMs) {
        // retries counts resends: retries 2 means up to three sends, each waiting up to timeMs.
        for (int attempt = 0; attempt <= retries && connected; attempt++) {
            byte[] reply = exchange(frame, timeMs, true);
            if (reply != null) {
                return reply;
            }
        }
        return null;
    }

    public byte[] read(byte[] frame, int retries) {
        return read(frame, retries, 500);
    }

    /**
     * Sends raw bytes and returns the raw reply, or null when none came.
     */
    public byte[] sendData(byte[] data) {
        // In raw mode this waits up to 2 s for the first byte and returns once bytes stop arriving
        // for 100 ms.
        return connected ? exchange(data, 2000, false) : null;
    }

    /**
     * Sends a whole bootloader frame and returns its reply as a string.
     */
    public String sendFrame(String frame) {
        // ISO-8859-1 maps each char below 256 to one byte and back, so the frame's byte values
        // pass through unchanged both ways.
        byte[] reply = sendData(frame.getBytes(StandardCharsets.ISO_8859_1));
        return reply == null ? null : new String(reply, StandardCharsets.ISO_8859_1);
    }

    /**
     * A framed reply is complete at ETX; a raw one when nothing more arrives for 100 ms.
     */
    private byte[] exchange(byte[] data, long timeMs, boolean framed) {
        synchronized (link) {
            synchronized (inbox) {
                // Clearing before the send drops anything left over from an earlier reply.
                inbox.reset();
                transmit(data);
                long deadline = System.currentTimeMillis() + timeMs;
                try {
                    while (true) {
                        byte[] got = inbox.toByteArray();
                        if (framed && got.length > 0 && got[got.length - 1] == ByteUtils.ETX) {
                            // A stray byte before the frame (a raw reply) is dropped.
                            int start = Math.max(0, new String(got, StandardCharsets.ISO_8859_1).lastIndexOf(ByteUtils.STX));
                            // Example: got holds a stray byte, then STX, data and ETX; lastIndexOf
                            // finds STX at index 1, and the reply starts there. With no STX the
                            // index is -1, max makes it 0, and the whole buffer is kept.
                            return Arrays.copyOfRange(got, start, got.length);
                        }
                        long left = deadline - System.currentTimeMillis();
                        if (left <= 0) {
                            // At the deadline a framed wait gives null, while a raw one returns
                            // whatever has arrived.
                            return framed || got.length == 0 ? null : got;
                        }
                        // wait() releases the inbox lock so received() can add bytes; once raw
                        // bytes are in, each wait lasts at most 100 ms.
                        inbox.wait(framed || got.length == 0 ? left : Math.min(left, 100));
                        // If the inbox did not grow during the pause, the raw reply is complete;
                        // if it grew, the loop goes round and takes a fresh snapshot.
                        if (!framed && got.length > 0 && inbox.size() == got.length) {
                            return got;
                        }
                    }
                } catch (InterruptedException e) {
                    // The interrupt flag is restored for the caller, and no reply is returned.
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
    }
}
