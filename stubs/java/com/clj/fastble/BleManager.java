/* Stand-in for FastBle's BleManager: only the members this project calls, over Android's BluetoothAdapter. */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();
    private BluetoothAdapter adapter;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public boolean isBlueEnable() {
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        if (adapter != null) {
            adapter.enable();
        }
    }
}
