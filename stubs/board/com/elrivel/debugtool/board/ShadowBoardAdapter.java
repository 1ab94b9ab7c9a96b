/*
 * Stand-in for the lift controller board's presence on the radio: Robolectric's Bluetooth adapter,
 * whose discovery announces the simulated board once as a classic device and once as an LE device.
 */
package com.elrivel.debugtool.board;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import static org.robolectric.Shadows.shadowOf;

@Implements(BluetoothAdapter.class)
public class ShadowBoardAdapter extends ShadowBluetoothAdapter {

    public static final String CLASSIC_ADDRESS = "00:11:22:33:44:55";
    public static final String LE_ADDRESS = "00:11:22:33:44:66";

    @Implementation
    protected boolean startDiscovery() {
        Application app = RuntimeEnvironment.getApplication();
        // The app targets SDK 28, where the legacy Bluetooth permissions cover scan and connect.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        boolean started = super.startDiscovery();
        // Both devices and the finished broadcast are sent during this call, and isDiscovering
        // still reports true afterwards; Android finds devices over time and has stopped
        // discovering by the time it announces the end.
        app.sendBroadcast(found(CLASSIC_ADDRESS, "LIFT-BOARD", BluetoothDevice.DEVICE_TYPE_CLASSIC));
        app.sendBroadcast(found(LE_ADDRESS, "LIFT-BOARD-LE", BluetoothDevice.DEVICE_TYPE_LE));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        return started;
    }

    private static Intent found(String address, String name, int type) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        ShadowBluetoothDevice shadow = Shadow.extract(device);
        shadow.setName(name);
        shadow.setType(type);
        if (type == BluetoothDevice.DEVICE_TYPE_LE) {
            shadow.setGattConnectionInterceptor(ShadowBoardGatt::open);
        }
        return new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
    }
}
