/*
 * Stand-in for the lift controller board's BLE module: a GATT connection that offers the serial
 * service (0000FFE0, characteristic 0000FFE1 written and notified), hands every write to the
 * simulated board and notifies its replies.
 */
package com.elrivel.debugtool.board;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.UUID;

@Implements(BluetoothGatt.class)
public class ShadowBoardGatt extends ShadowBluetoothGatt {

    private static final UUID SERVICE = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB");
    private static final UUID CHARACTERISTIC = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB");
    private static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    @RealObject
    private BluetoothGatt gatt;

    /**
     * Offers the board's service on a new GATT connection and connects it, as the module does, off
     * the caller's thread.
     */
    static void open(BluetoothGatt gatt) {
        ShadowBoardGatt shadow = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        shadow.addDiscoverableService(service);
        new Thread(gatt::connect).start();
    }

    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        boolean accepted = super.writeCharacteristic(characteristic);
        byte[] reply = SimulatedBoard.get().receive(characteristic.getValue());
        if (accepted && reply != null && reply.length > 0) {
            BluetoothGattCharacteristic notified = new BluetoothGattCharacteristic(characteristic.getUuid(),
                    characteristic.getProperties(), characteristic.getPermissions());
            notified.setValue(reply);
            // The reply is notified during this call, on the writing thread, as a fresh copy, even
            // if notifications were never enabled through the CONFIG descriptor; Android notifies
            // later, only once they are enabled, and passes the service's own characteristic.
            getGattCallback().onCharacteristicChanged(gatt, notified);
        }
        return accepted;
    }
}
