/*
 * Bluetooth device picker that collects devices found by classic discovery into a three-column
 * grid. Tapping a device stops discovery, stores a BLE or classic connection in App, starts
 * connecting and closes the screen. Discovery results arrive through a broadcast receiver
 * registered in onCreate and unregistered in onDestroy. Starting a search first checks that
 * Bluetooth is on, then hands the location permission check to LocationPermissionHelper.
 * Connection state events posted on EventBus update the status text while the screen is open.
 */
package com.elrivel.debugtool.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.model2.IntHolder;
import com.elrivel.debugtool.util.reader.BleConnection;
import com.elrivel.debugtool.util.reader.ClassicConnection;
import com.elrivel.debugtool.util.reader.Connection;
import com.elrivel.debugtool.ui.adapter.DeviceListAdapter;
import com.elrivel.debugtool.ui.component.MyButton;
import com.elrivel.debugtool.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.PermissionRequest;

@QVMProtect
public class DeviceListActivity extends BaseActivity {

    @BindView(R.id.deviceList)
    RecyclerView deviceListRv;
    @BindView(R.id.searchAnim)
    ProgressBar searchAnim;
    @BindView(R.id.startSearch)
    TextView startSearch;
    @BindView(R.id.connectStatus)
    TextView connectStatus;
    @BindView(R.id.disconnect)
    MyButton disconnect;

    /**
     * Set in initBluetooth, which onCreate calls before initDeviceList; the click handler and the
     * auto-start check both rely on it being set.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Shared by the adapter and the receiver, and only touched on the main thread, where
     * broadcasts and runOnUiThread both run.
     */
    private List<BluetoothDevice> devices;
    private DeviceListAdapter deviceAdapter;

    /**
     * One receiver handles both actions. Found devices are added once each, since BluetoothDevice
     * equality compares hardware addresses, and the discovery-finished broadcast hides the
     * progress spinner.
     */
    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(
                        BluetoothDevice.EXTRA_DEVICE);

                if (!devices.contains(device)) {
                    devices.add(device);
                    deviceAdapter.notifyDataSetChanged();
                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                searchAnim.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list;
    }

    /**
     * Explains why location access is needed: Cancel calls request.cancel and Sure calls
     * request.proceed, and each then closes the dialog.
     */
    void showLocationRationale(final PermissionRequest request) {
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this)
                .setMessage(getString(R.string.tip_request_location_permission))
                .addAction(R.string.cancel, (dialog, i) -> {
                    request.cancel();
                    dialog.dismiss();
                })
                .addAction(R.string.sure, (dialog, i) -> {
                    request.proceed();
                    dialog.dismiss();
                })
                .show();
    }

    public void initBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(discoveryReceiver, intentFilter);

        // The same receiver is registered again for the second action, so onReceive sees both
        // broadcast types.
        intentFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(discoveryReceiver, intentFilter);
    }

    void initDeviceList() {
        // With Bluetooth off, no search starts; the list is ready for one started later.
        // device adapter init
        devices = new ArrayList<>();
        deviceAdapter = new DeviceListAdapter(devices);
        deviceListRv.setLayoutManager(new GridLayoutManager(this, 3));
        deviceListRv.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            BluetoothDevice device = devices.get(position);
            // cancel discovery
            bluetoothAdapter.cancelDiscovery();

            // config connection
            Connection con;
            // Only devices reporting the LE type use the BLE connection; classic, dual-mode and
            // unknown types go to the classic one.
            if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                con = BleConnection.getInstance();
            } else {
                con = ClassicConnection.getInstance();
            }
            // Stored in App before connect, so any screen calling getConnection gets this instance
            // while it is connecting.
            App.getInstance().setConnection(con);
            con.connect(device);

            // close current activity
            this.finish();
        });

        // Starts a search right away when Bluetooth is already on; startSearch repeats the enabled
        // check through BleManager.
        if (bluetoothAdapter.isEnabled()) {
            startSearch();
        }
    }

    @OnClick(R.id.disconnect)
    public void disconnect() {
        App.getInstance().getConnection().disconnect();
    }

    public void startDiscovery() {
        // The cancel and the 250 ms wait run on a worker so the UI thread is not blocked; starting
        // discovery, showing the spinner and clearing the old list then run on the UI thread.
        new Thread(() -> {
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
                sleep(250);
            }

            runOnUiThread(() -> {
                bluetoothAdapter.startDiscovery();

                searchAnim.setVisibility(View.VISIBLE);
                // Clearing the list at the same time discovery starts keeps earlier results out of
                // the new search.
                devices.clear();
                deviceAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    @Override
    protected boolean needsEventBus() {
        // True so that onStateChangeEvent receives connection events while the screen exists.
        return true;
    }

    @Override
    protected boolean showsSearchButton() {
        // No search button here, since it would only open this same screen.
        return false;
    }

    void showPermissionTip() {
        MessageUtils.showToast(getString(R.string.tip_request_location_permission) +
                getString(R.string.tip_request_permission));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate binds views and runs initData, so the views exist before the Bluetooth
        // setup below.
        super.onCreate(savedInstanceState);

        initBluetooth();
        initDeviceList();

        // Shows the connection state at open time only; later changes come through
        // onStateChangeEvent.
        Connection conn = App.getInstance().getConnection();
        if (conn.isConnected()) {
            String status = getString(R.string.connected_to) + " " + conn.getDeviceName().trim();
            connectStatus.setText(status);
            disconnect.setVisibility(View.VISIBLE);
        } else {
            connectStatus.setText(R.string.unconnected);
            disconnect.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discovery is cancelled so it does not keep running after the screen closes; the null
        // check covers a missing default adapter.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }

        unregisterReceiver(discoveryReceiver);
    }

    @Override
    public void onRequestPermissionsResult(@NonNull int requestCode, @NonNull String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationPermissionHelper.onRequestResult(this, requestCode, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateChangeEvent(IntHolder holder) {
        // Values 0 and 1 show the disconnected text and 4 the unconnected text, both in the accent
        // colour. Any other value leaves the status as it is, and the disconnect button's
        // visibility is not changed here.
        switch (holder.getValue()) {
            case 0:
            case 1:
                connectStatus.setText(R.string.disconnected);
                connectStatus.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                break;
            case 4:
                connectStatus.setText(R.string.unconnected);
                connectStatus.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                break;
        }
    }

    @OnClick(R.id.startSearch)
    public void startSearch() {
        // With Bluetooth off, a toast is shown and no permission check or search follows.
        if (!BleManager.getInstance().isBlueEnable()) {
            MessageUtils.showToast(R.string.btNotEnable);
            return;
        }

        LocationPermissionHelper.checkLocationPermission(this);
    }
}
