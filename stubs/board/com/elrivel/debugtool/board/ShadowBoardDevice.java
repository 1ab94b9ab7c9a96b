/*
 * Stand-in for the lift controller board as a Bluetooth device: each RFCOMM socket it opens is a
 * fresh one to the simulated board, so a connect after a disconnect doesn't get the closed one back.
 */
package com.elrivel.debugtool.board;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.UUID;

@Implements(BluetoothDevice.class)
public class ShadowBoardDevice extends ShadowBluetoothDevice {

    @Implementation
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
        // The UUID is ignored; Android finds the service by it on connect.
        return Shadow.newInstanceOf(BluetoothSocket.class);
    }
}
