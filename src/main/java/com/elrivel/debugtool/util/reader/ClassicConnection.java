/*
 * Keeps one shared RFCOMM socket link. connect() opens the socket on a new thread, and that thread
 * then stays in listen(), passing every chunk it reads to received() until the stream ends. send()
 * writes to the socket's output stream from the caller's thread. disconnect() clears socket and
 * output before closing, and listen() checks that the socket is still its own, so each link is
 * reported closed only once.
 */
package com.elrivel.debugtool.util.reader;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Serial port profile link over an RFCOMM socket.
 */
public class ClassicConnection extends Connection {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static ClassicConnection instance;

    private BluetoothSocket socket;
    private OutputStream output;

    public static synchronized ClassicConnection getInstance() {
        if (instance == null) {
            instance = new ClassicConnection();
        }
        return instance;
    }

    @Override
    public void connect(BluetoothDevice device) {
        disconnect();
        this.device = device;
        postState(2);
        new Thread(() -> {
            try {
                // If creating or connecting the socket fails, state 4 is posted and the thread
                // ends.
                BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                s.connect();
                socket = s;
                output = s.getOutputStream();
                InputStream input = s.getInputStream();
                // output is set before onConnected(), so a send made in response to the connected
                // event already finds a stream.
                onConnected();
                listen(s, input);
            } catch (IOException e) {
                e.printStackTrace();
                postState(4);
            }
        }).start();
    }

    private void listen(BluetoothSocket s, InputStream input) {
        byte[] buffer = new byte[1024];
        try {
            int n;
            // read() blocks until data arrives or the stream ends; -1 at the end stops the loop,
            // and each chunk is copied because buffer is reused.
            while ((n = input.read(buffer)) > 0) {
                received(Arrays.copyOf(buffer, n));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a caller's disconnect(), socket is already null or holds a newer socket, so only a
        // link that dropped by itself is closed here.
        if (socket == s) {
            disconnect();
        }
    }

    @Override
    protected void send(byte[] data) throws IOException {
        if (output == null) {
            throw new IOException("not connected");
        }
        output.write(data);
        output.flush();
    }

    @Override
    public synchronized void disconnect() {
        BluetoothSocket s = socket;
        socket = null;
        output = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            onClosed();
        }
    }
}
