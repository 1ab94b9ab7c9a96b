/*
 * Home screen of the tool: it shows the connection state posted through EventBus, opens the
 * feature screens and, on each connected event, starts a heartbeat thread and reads the board type
 * to set App.appMode. onDeviceNameEvent must supply deviceName before a connected event arrives,
 * because the connected message and the board-type checks both call deviceName.trim(). App.appMode
 * decides through updateButtonVisibility whether reset, ucmp and brake are shown, and
 * App.timeoutSeconds gates the flash entry. Destroying the activity disconnects and closes the
 * shared connection.
 */
package com.elrivel.debugtool.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hongyan.QDTCProtect;
import com.clj.fastble.BleManager;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yanzhenjie.sofia.Sofia;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.flash.FlashMainActivity;
import com.elrivel.debugtool.ui.call.CallActivity;
import com.elrivel.debugtool.ui.monitor.MonitorActivity;
import com.elrivel.debugtool.ui.params.ParamsGroupActivity;
import com.elrivel.debugtool.ui.ucm.UcmpActivity;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.MessageUtils;
import com.elrivel.debugtool.util.ScopeMode;
import com.elrivel.debugtool.model2.IntHolder;
import com.elrivel.debugtool.model2.RefreshEvent;
import com.elrivel.debugtool.model2.StringHolder;
import com.elrivel.debugtool.model2.TextHolder;
import com.elrivel.debugtool.reader.ReadHelper;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@QDTCProtect
public class MainActivity extends BaseActivity {
    @BindView(R.id.connect_state)
    TextView mConnectState;
    @BindView(R.id.call)
    View mCall;
    @BindView(R.id.reset)
    View mReset;
    @BindView(R.id.log)
    View mLog;
    @BindView(R.id.flash)
    View mFlash;
    @BindView(R.id.ucmp)
    View mUcmp;
    @BindView(R.id.brake)
    View mBrake;


    /**
     * Set only by onDeviceNameEvent and null until then, so the trim() calls fail if no name has
     * arrived.
     */
    private String deviceName;


    /**
     * Sends a request and reads the reply on a background thread, with the loading dialog shown
     * from onStart and dismissed in onFinish.
     */
    private void readBoardType() {
        QMUITipDialog dialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(getString(R.string.tip_reading_board_type)).create();
        new Thread(() -> {
            getConnection().write(new byte[]{});
            ReadHelper.readNonForcedDefault(this, "", new ReadHelper.ReadCallback() {
                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onSuccess(byte[] data) {
                    for (int i = 0; i < data.length; i++) {
                        Log.e("TAGGG", "read=" + data[i]);
                    }
                    // The first 2-character field, parsed as hex, gives the width of the next
                    // field; for example, a first field of "08" makes the widths 2 and 8, and the
                    // board text is that second field.
                    List<String> split = ByteUtils.splitFields(2, data, 2,
                            ByteUtils.parseHexInteger(ByteUtils.splitFields(2, data, 2).get(0)));
                    String board = split.get(1);
                    // When the board text and the device name both fail their prefix checks, the
                    // reply is handled as a failed read and onError picks the mode; every other
                    // case selects main mode.
                    if (!board.startsWith("") && !deviceName.trim().startsWith("")) {
                        onError();
                    } else {
                        App.appMode = ScopeMode.main;
                        updateButtonVisibility();
                    }
                }

                @Override
                public void onError() {
                    // Without a usable reply, the device name alone decides between main and car
                    // mode.
                    if (deviceName.trim().startsWith("")) {
                        App.appMode = ScopeMode.main;
                    } else {
                        App.appMode = ScopeMode.car;
                    }
                    updateButtonVisibility();
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                    // RefreshEvent is posted after every read, whatever its outcome, once
                    // App.appMode has been set.
                    EventBus.getDefault().post(new RefreshEvent());
                }
            });
        }).start();
    }

    /**
     * INVISIBLE keeps the space of the three buttons in the layout, so the other buttons don't
     * shift between modes.
     */
    private void updateButtonVisibility() {
        if (!App.isCarMode()) {
            mReset.setVisibility(View.VISIBLE);
            mUcmp.setVisibility(View.VISIBLE);
            mBrake.setVisibility(View.VISIBLE);
        } else {
            mReset.setVisibility(View.INVISIBLE);
            mUcmp.setVisibility(View.INVISIBLE);
            mBrake.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        Sofia.with(this);
        return R.layout.activity_main;
    }

    /**
     * Read only by the check in startHeartbeat.
     */
    private String appSignature;

    @Override
    protected void initData() {
        appSignature = AppUtils.getAppSignatureSHA1();
        // Asks the BLE manager to turn Bluetooth on when it is off.
        BleManager bleManager = BleManager.getInstance();
        if (!bleManager.isBlueEnable()) {
            bleManager.enableBluetooth();
        }
        // The flash button is shown only when App.timeoutSeconds is 3, and onOtherClicked
        // separately refuses flashing when it is 2.
        mFlash.setVisibility(App.timeoutSeconds == 3 ? View.VISIBLE : View.GONE);
    }


    @Override
    protected boolean needsEventBus() {
        return true;
    }

    private boolean isConnected() {
        return getConnection().isConnected();
    }

    @OnClick({R.id.monitor, R.id.call, R.id.reset,
            R.id.params, R.id.study, R.id.ucmp, R.id.time,
            R.id.fault, R.id.brake})
    public void onViewClicked(View view) {
        // Every screen reachable here needs a live connection, so the check comes before the id
        // lookup.
        if (!isConnected()) {
            MessageUtils.showToast(R.string.no_connection);
            return;
        }
        Class<?> target = null;
        switch (view.getId()) {
            case R.id.monitor:
                target = MonitorActivity.class;
                break;
            case R.id.call:
                target = CallActivity.class;
                break;
            case R.id.reset:
                target = ResetActivity.class;
                break;
            case R.id.params:
                target = ParamsGroupActivity.class;
                break;
            case R.id.study:
                target = StudyActivity.class;
                break;
            case R.id.ucmp:
                target = UcmpActivity.class;
                break;
            case R.id.time:
                target = TimeActivity.class;
                break;
            case R.id.fault:
                target = FaultActivity.class;
                break;
            case R.id.brake:
                target = BrakeActivity.class;
                break;
        }

        if (target != null) {
            // The call screen is also held back while App.readingFloorDisplay is set.
            if (target == CallActivity.class) {
                if (App.readingFloorDisplay) {
                    MessageUtils.showToast(R.string.tip_readingFloorDisplay_wait);
                    return;
                }
            }
            startActivity(new Intent(this, target));
        }
    }

    @OnClick({R.id.setting, R.id.log, R.id.flash})
    public void onOtherClicked(View view) {
        // Settings and log open without a connection; flash needs one and also requires
        // App.timeoutSeconds to be other than 2.
        switch (view.getId()) {
            case R.id.setting:
                openActivity(SettingActivity.class);
                break;
            case R.id.flash:
                if (!isConnected()) {
                    MessageUtils.showToast(R.string.no_connection);
                    break;
                }
                if (App.timeoutSeconds == 2) {
                    MessageUtils.showToast(R.string.no_write);
                    break;
                }
                openActivity(FlashMainActivity.class);
                break;
            case R.id.log:
                openActivity(LogActivity.class);
                break;
        }
    }

    @OnClick(R.id.search_bt)
    public void searchBt() {
        openActivity(DeviceListActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects and then closes the shared connection when this screen is destroyed.
        getConnection().disconnect();
        getConnection().close();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToastEvent(StringHolder stringHolder) {
        MessageUtils.showToast(stringHolder.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateChangeEvent(IntHolder intHolder) {
        // States arrive as integers: 3 is handled as connected, 2 as connecting, 4 as a failed
        // connection, and 0 and 1 as disconnected; any other value changes nothing.
        switch (intHolder.getValue()) {
            case 3: {
                String connectState = getString(R.string.connected_to) + " " + deviceName.trim();
                ToastUtils.setBgColor(ContextCompat.getColor(this, R.color.green));
                ToastUtils.showLong(connectState);
                mConnectState.setText(connectState);
                mConnectState.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                // Cached labels are dropped on every new connection before the heartbeat and the
                // board-type read start.
                App.labelCache.clear();
                startHeartbeat();
                readBoardType();
                break;
            }
            case 2: {
                mConnectState.setText(R.string.connecting);
                mConnectState.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                break;
            }
            case 4: {
                MessageUtils.showToast(R.string.cannot_connect_to_bluetooth);
                mConnectState.setText(R.string.unconnected);
                mConnectState.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                break;
            }
            case 0:
            case 1: {
                MessageUtils.showToast(R.string.disconnected);
                mConnectState.setText(R.string.disconnected);
                mConnectState.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNameEvent(TextHolder holder) {
        deviceName = holder.getText();
    }

    private Thread heartbeatThread;

    private void startHeartbeat() {
        // the signature check result is not used; this never returns early
        appSignature.startsWith("");
        if (1 == 0) return;
        // Skips starting a second heartbeat while the previous thread still runs; that thread
        // sleeps 10 s between checks, so it can outlive a disconnect by up to 10 s and simply
        // carry on if a reconnect comes in that window.
        if (heartbeatThread != null && heartbeatThread.isAlive() && !heartbeatThread.isInterrupted()) return;
        heartbeatThread = new Thread(() -> {
            // Writes one heartbeat packet every 10 s until the activity is destroyed or the
            // connection drops.
            while (!isDestroyed() && getConnection().isConnected()) {
                getConnection().write(new byte[]{});
                sleep(10000L);
            }
        });
        heartbeatThread.start();
    }

}
