/*
 * Keeps one shared Bluetooth LE link to the board. connect() opens a GATT client, and the callback
 * then discovers the serial service, turns on notifications for its characteristic and reports the
 * link as up. Incoming notifications go straight to the base class's received(), while send()
 * splits outgoing bytes into writes that each wait for the write callback. The gatt and
 * characteristic fields are shared between callers and the callback thread, and release() clears
 * both whenever the link ends or fails.
 */
package com.elrivel.debugtool.util.reader;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.elrivel.debugtool.app.App;

import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * GATT link: one characteristic of the serial service, written to and notified from.
 */
public class BleConnection extends Connection {

    private static final UUID SERVICE_UUID = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
    /**
     * Descriptor through which notifications are switched on at the device; when the
     * characteristic lacks it, only the local notification flag is set.
     */
    private static final UUID CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");
    /**
     * Bytes in one write with the default MTU.
     */
    private static final int CHUNK = 20;
    /**
     * Created lazily and handed out by getInstance(), so every caller shares one link.
     */
    private static BleConnection instance;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic characteristic;
    /**
     * Counts finished characteristic writes; send() empties it before each chunk and then takes
     * one permit per chunk.
     */
    private final Semaphore written = new Semaphore(0);

    public static synchronized BleConnection getInstance() {
        if (instance == null) {
            instance = new BleConnection();
        }
        return instance;
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Services are discovered only after the connection is up, and the link counts as
            // connected only once discovery succeeds in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt == g) {
                boolean wasConnected = connected;
                release();
                if (wasConnected) {
                    onClosed();
                } else {
                    postState(4);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            characteristic = service == null ? null : service.getCharacteristic(CHARACTERISTIC_UUID);
            // A device without the serial service or without its characteristic ends the attempt
            // as failed.
            if (characteristic == null) {
                release();
                postState(4);
                return;
            }
            g.setCharacteristicNotification(characteristic, true);
            BluetoothGattDescriptor config = characteristic.getDescriptor(CONFIG_UUID);
            if (config != null) {
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(config);
            }
            // onConnected() runs right after the descriptor write is queued, not after that write
            // completes.
            onConnected();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            received(c.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            written.release();
        }
    };

    @Override
    public void connect(BluetoothDevice device) {
        // Any earlier link is closed first, so a reconnect posts state 0 for the old link before
        // state 2 for the new one.
        disconnect();
        this.device = device;
        postState(2);
        // autoConnect is false, so a single direct attempt is made, and its outcome arrives in the
        // callback.
        gatt = device.connectGatt(App.getInstance(), false, callback);
    }

    @Override
    protected void send(byte[] data) throws IOException {
        if (gatt == null || characteristic == null) {
            throw new IOException("not connected");
        }
        // An empty array is still one (empty) write.
        int from = 0;
        do {
            // Without this, a late callback from an earlier write could let this chunk continue
            // before its own write has finished.
            written.drainPermits();
            // Example with 45 bytes: the chunks are bytes 0 to 20, 20 to 40 and 40 to 45, which
            // makes three writes.
            characteristic.setValue(Arrays.copyOfRange(data, from, Math.min(from + CHUNK, data.length)));
            if (!gatt.writeCharacteristic(characteristic)) {
                throw new IOException("write refused");
            }
            try {
                // The result is not checked, so after one second without a callback the next chunk
                // is written anyway.
                written.tryAcquire(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            from += CHUNK;
        } while (from < data.length);
    }

    /**
     * Synchronized, and gatt is set to null inside, so a caller's disconnect() and a drop reported
     * by the callback never close the same gatt twice.
     */
    private synchronized void release() {
        connected = false;
        characteristic = null;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    @Override
    public synchronized void disconnect() {
        // Only a link that was open posts state 0; calling disconnect() on a closed connection
        // posts nothing.
        boolean wasOpen = gatt != null;
        release();
        if (wasOpen) {
            onClosed();
        }
    }
}
