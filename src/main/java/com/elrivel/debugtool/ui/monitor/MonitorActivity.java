/*
 * Shows a two-column grid of elevator monitoring topics and, when one is tapped, opens a dialog
 * that fills itself from short letter commands read through ReadHelper. initData sets up the
 * adapter and grid, initItems fills the items list, and the click listener sends each item to one
 * show method by its hint string. Most panels start a background thread. That thread either polls
 * one command while isResumed holds and the dialog is showing, or walks a range of indexed
 * commands once. The callbacks split the reply with ByteUtils, write summaries into the dialog
 * rows and refresh it.
 */
package com.elrivel.debugtool.ui.monitor;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.hongyan.QVMProtect;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.factory.CommandListFactory;
import com.elrivel.debugtool.factory.StatusParser;
import com.elrivel.debugtool.flash.BoardSelectPanel;
import com.elrivel.debugtool.model.DebugSettings;
import com.elrivel.debugtool.model.ItemBuilder;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.adapter.KeyValueAdapter;
import com.elrivel.debugtool.ui.component.KeyValueDialog2;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.params.PortXActivity;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.MessageUtils;
import com.elrivel.debugtool.reader.ReadHelper;

import java.util.ArrayList;
import java.util.List;

@QVMProtect
public class MonitorActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.toolBar)
    MyToolbar mToolBar;
    /**
     * Rows behind the grid, filled once by initItems. The click listener looks up the tapped row
     * in this list by adapter index, so the adapter's row order must stay the same as this list's.
     */
    private final List<ItemBuilder> items = new ArrayList<>();
    private KeyValueAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.common_recycler_view;
    }

    @Override
    protected void initData() {

        mToolBar.setTitle(getString(R.string.monitor));
        // The adapter is created before initItems runs, so the notifyDataSetChanged at the end of
        // initItems has an adapter to notify.
        adapter = new KeyValueAdapter(items, KeyValueAdapter.DisplayMode.keyArrow);
        // Two columns, so the twelve items added by initItems fill six rows.
        mList.setLayoutManager(new GridLayoutManager(this, 2));
        mList.setAdapter(adapter);
        // Called after setAdapter, so its notifyDataSetChanged reaches the adapter the list
        // already shows.
        initItems();
        adapter.setOnItemClickListener(((adapter, view, index) -> {
            final ItemBuilder item = items.get(index);
            String title = item.getName();
            // Routing uses the hint, not the displayed name, so translated titles don't change
            // which panel opens. A hint with no matching case does nothing when tapped.
            switch (item.getHint()) {
                case "elevatorStatus":
                    showElevatorStatus(title);
                    break;
                case "driveStatus":
                    showDriveStatus(title);
                    break;
                case "speedCurve":
                    showSpeedCurve(title);
                    break;
                case "speedCurveImport":
                    openActivity(SpeedCurveImportActivity.class);
                    break;
                case "inputOutput":
                    showInputOutput(title);
                    break;
                case "shaftDataOfTheFloorPosition":
                    showFloorShaftData(title);
                    break;
                case "shaftDataOfTheSwitchPosition":
                    showSwitchShaftData(title);
                    break;
                case "encoderPositionEvaluation":
                    showEncoderPosition(title);
                    break;
                case "weighingStatus":
                    showWeighingStatus(title);
                    break;
                case "runningTimes":
                    showRunningTimes(title);
                    break;
                case "eIdInquiry":
                    // The board comes first. showDeviceInfo runs only when the panel's listener
                    // reports a position, and that position becomes part of the E-ID read command.
                    BoardSelectPanel selectPanel = new BoardSelectPanel(this);
                    selectPanel.show();
                    selectPanel.setListener(position -> showDeviceInfo(title, position));
                    break;
                case "softwareVersion":
                    showSoftwareVersion(title);
                    break;
            }

        }));


    }

    /**
     * The order of the adds sets each item's place in the grid. Each hint must match a case in the
     * click switch exactly. The list is never cleared, so a second call would append twelve
     * duplicate rows.
     */
    public void initItems() {
        items.add(new ItemBuilder(getString(R.string.elevatorStatus)).withHint("elevatorStatus"));
        items.add(new ItemBuilder(getString(R.string.driveStatus)).withHint("driveStatus"));
        items.add(new ItemBuilder(getString(R.string.speedCurve)).withHint("speedCurve"));
        items.add(new ItemBuilder(getString(R.string.speedCurveImport)).withHint("speedCurveImport"));
        items.add(new ItemBuilder(getString(R.string.inputOutput)).withHint("inputOutput"));
        items.add(new ItemBuilder(getString(R.string.shaftDataOfTheFloorPosition)).withHint("shaftDataOfTheFloorPosition"));
        items.add(new ItemBuilder(getString(R.string.shaftDataOfTheSwitchPosition)).withHint("shaftDataOfTheSwitchPosition"));
        items.add(new ItemBuilder(getString(R.string.encoderPositionEvaluation)).withHint("encoderPositionEvaluation"));
        items.add(new ItemBuilder(getString(R.string.weighingStatus)).withHint("weighingStatus"));
        items.add(new ItemBuilder(getString(R.string.runningTimes)).withHint("runningTimes"));
        items.add(new ItemBuilder(getString(R.string.eIdInquiry)).withHint("eIdInquiry"));
        items.add(new ItemBuilder(getString(R.string.softwareVersion)).withHint("softwareVersion"));
        adapter.notifyDataSetChanged();
    }

    // 电梯状态监控面板
    private void showElevatorStatus(String title) {
        // Each pass sends A0 and, only when it succeeds, sends A8 in the background. The inner
        // callback combines the A0 bytes, parsed by StatusParser, with the A8 reply read as speed,
        // so the panel changes only when both reads succeed.
        DeviceStatusPanel panel = new DeviceStatusPanel(this);
        final QMUIDialog dialog = panel.setTitle(title).show();
        panel.showLoading();
        new Thread(() -> {
            // Both conditions are checked once per pass, before the reads, so a pass already under
            // way still finishes after the dialog closes.
            while (isResumed && dialog.isShowing()) {

                ReadHelper.readAndDispatch(MonitorActivity.this, "A0", true, 2, 500L,
                        new ReadHelper.ReadCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(byte[] result) {
                                ReadHelper.readDefaultInBackground(MonitorActivity.this, "A8", new ReadHelper.ReadCallback() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(byte[] result2) {

                                        // result comes from the enclosing A0 callback, while
                                        // result2 is the A8 reply; the two are kept apart so the
                                        // status and the speed don't mix.
                                        DebugSettings status = StatusParser.parse(result);

                                        // The A8 reply is ASCII text. When normalizeNumber returns
                                        // null, the speed is shown as "0" instead.
                                        final String speed = ByteUtils.normalizeNumber(ByteUtils.toAscii(result2));

                                        if (speed != null) {
                                            // The raw speed is divided by 1000 for display, so a
                                            // reply that normalises to "1500" shows as 1.5.
                                            panel.updateStatus(status, String.valueOf(Float.valueOf(speed)/1000));
                                        } else {
                                            panel.updateStatus(status, "0");
                                        }


                                    }

                                    @Override
                                    public void onError() {
                                        // A failed A8 read leaves the last panel values as they
                                        // are, and the loop tries again on the next pass.
                                        loadingHelper.showError(R.string.readFailed);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                loadingHelper.showError(R.string.readFailed);
                            }

                            @Override
                            public void onFinish() {
                            }
                        });

                pauseBriefly();
            }
            // Reached only after the loop exits, so the loading indicator is cleared on the UI
            // thread once the dialog closes or the activity is no longer resumed.
            runOnUiThread(panel::hideLoading);
        }).start();
    }

    // 变频器状态监控
    private void showDriveStatus(String title) {

        // names, units and decimals are parallel arrays of nine entries. Index i in each
        // describes the same reading, so they must be edited together.
        String[] names = {getString(R.string.givenSpeed), getString(R.string.feedbackSpeed), getString(R.string.busVoltage),
                getString(R.string.outputCurrent), getString(R.string.torque), getString(R.string.presetTorque), getString(R.string.outputVoltage),
                "ABCnt", "Temp"};

        // Unit suffixes appended after each formatted value. The last two readings take none.
        String[] units = {" m/s", " m/s", " V", " A", " %", " %", " V", "", ""};


        KeyValueDialog2 panel = new KeyValueDialog2(this);
        final QMUIDialog dialog = panel.setTitle(title).show();
        List<ItemBuilder> values = panel.addItems(names);
        // Each entry is passed to CommandListFactory.formatDecimal with the matching parsed
        // integer, one entry per name.
        int[] decimals = {3, 3, 0, 1, 1, 1, 0, 0, 0};
        new Thread(() -> {
            while (isResumed && dialog.isShowing()) {
                // AI is read on every pass. onStart shows the loading indicator and onFinish hides
                // it, so the indicator flickers once per poll.
                ReadHelper.readNonForcedDefault(MonitorActivity.this, "AI", new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {
                        panel.showLoading();
                    }

                    @Override
                    public void onSuccess(byte[] result) {

                        // Thirteen 4-wide fields, indexes 0 to 12.
                        List<String> list = ByteUtils.splitFields(2, result, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4);
                        List<String> readings = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            String s = list.get(i);
                            // Fields 7 to 10 are dropped, leaving nine readings from fields 0 to
                            // 6, 11 and 12. So ABCnt takes field 11 and Temp takes field 12, and
                            // readings.get(i) lines up with names[i].
                            if (i == 7 || i == 8 || i == 9 || i == 10) {
                                continue;
                            } else
                                readings.add(s);
                        }

                        for (int i = 0; i < values.size(); i++) {
                            // Each reading must normalise to integer text, because
                            // Integer.parseInt throws NumberFormatException on anything else.
                            Integer rawValue = Integer.parseInt(ByteUtils.normalizeNumber(readings.get(i)));
                            String value = CommandListFactory.formatDecimal(decimals[i], rawValue);
                            ItemBuilder item = values.get(i);
                            item.withSummary(value + units[i]);
                        }
                        panel.refreshAdapter();

                    }

                    @Override
                    public void onError() {
                        // On a failed read the rows are cleared rather than left showing stale
                        // values.
                        panel.clearValues();
                    }

                    @Override
                    public void onFinish() {
                        panel.hideLoading();
                    }
                });
                pauseBriefly();
            }
        }).start();
    }

    // E-ID查询
    private void showDeviceInfo(String title, int position) {
        // A single read with no loop, for the board position chosen in BoardSelectPanel. The E-ID
        // width is not fixed, so the reply is split twice.
        String[] names = {"Type", "SWVersion", "E-ID"};
        KeyValueDialog2 panel = new KeyValueDialog2(this,1,2,3);
        panel.setTitle(title).show();
        List<ItemBuilder> values = panel.addItems(names);

        // The selected board position is appended to the "A2" command through
        // ByteUtils.toPaddedHex(position, 2).
        ReadHelper.readDefaultInBackground(MonitorActivity.this, "A2" + ByteUtils.toPaddedHex(position, 2), new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                panel.showLoading();
            }

            @Override
            public void onSuccess(byte[] result) {

                // The first split reads only the fixed header: two 4-wide fields, then a 2-wide
                // field that holds the E-ID's width.
                final List<String> header = ByteUtils.splitFields(2, result, 4, 4, 2);

                // The width goes through hexToDecimal and then parseInt for the second split. For
                // example, if this yields "16", the E-ID field is read as 16 wide.
                final String idWidth = ByteUtils.hexToDecimal(header.get(2));

                // The second split repeats the three header widths so that the E-ID field starts
                // right after them.
                final List<String> fields = ByteUtils.splitFields(2, result,
                        4, 4, 2, Integer.parseInt(idWidth));

                values.get(0).withSummary(fields.get(0));
                values.get(1).withSummary(fields.get(1));
                // Index 2 in fields is the width field, so the E-ID is taken from index 3.
                values.get(2).withSummary(fields.get(3));
                panel.refreshAdapter();
            }

            @Override
            public void onError() {
                loadingHelper.showError(R.string.readFailed);
            }

            @Override
            public void onFinish() {
                panel.hideLoading();
            }
        });
    }

    // 运行速度模拟曲线
    private void showSpeedCurve(String title) {

        SpeedCurvePanel panel = new SpeedCurvePanel(this);
        final QMUIDialog dialog = panel.setTitle(title).show();
        // Touching outside the dialog can't close it, so polling goes on until the dialog is
        // closed some other way or the activity stops being resumed.
        dialog.setCanceledOnTouchOutside(false);
        panel.showLoading();
        new Thread(() -> {
            while (isResumed && dialog.isShowing()) {
                // Each pass reads A8 and adds one point. A null speed or a failed read adds
                // nothing, so the curve grows only on readable replies.
                ReadHelper.readNonForcedDefault(MonitorActivity.this, "A8", new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(byte[] result) {

                        final String speed = ByteUtils.normalizeNumber(ByteUtils.toAscii(result));

                        if (speed != null) {
                            // Scaled the same way as in the status panel, so a reply of "750"
                            // plots as 0.75.
                            panel.addSpeedPoint(Float.valueOf(speed)/1000);
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });

                // This panel waits with sleep(100) instead of pauseBriefly, so its polling
                // interval is set separately from the other panels.
                sleep(100);
            }
            runOnUiThread(panel::hideLoading);
        }).start();

    }

    // 输入输出面板
    private void showInputOutput(String title) {

        IoStatePanel panel = new IoStatePanel(this);
        final QMUIDialog dialog = panel.setTitle(title).show();
        panel.showLoading();
        new Thread(() -> {

            // Four labels, one for each of ports 21 to 24. The callbacks write them at index - 21,
            // and they are handed to setExtraLabels after the loop.
            String[] names = {"", "", "", ""};
            // Phase one reads each port's assignment once. If the dialog closes or the activity
            // leaves the resumed state here, the thread returns and skips both the label update
            // and the A4 polling.
            for (int i = 21; i < 25; i++) {
                if (!isResumed || !dialog.isShowing())
                    return;
                final int index = i;
                ReadHelper.readNonForcedDefault(MonitorActivity.this, "AQ0" + ByteUtils.toPaddedHex(i, 2), new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(byte[] result) {
                        // The port ID is the second 2-wide field. It is parsed as hex and turned
                        // into a display name by PortXActivity.getPortName.
                        final String portIDHex = ByteUtils.splitFields(3,
                                result, 2, 2, 1).get(1);

                        Integer portID = ByteUtils.parseHexInteger(portIDHex);
                        String portName = PortXActivity.getPortName(portID);
                        names[index - 21] = portName;
                    }

                    @Override
                    public void onError() {
                        // A port that fails keeps the empty label. The toast shows the port number
                        // itself, from 21 to 24.
                        MessageUtils.showToast(getString(R.string.tip_readingPort_failure, index));
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
            runOnUiThread(() -> {
                panel.hideLoading();
                panel.setExtraLabels(names);
            });


            // Phase two polls A4 and sets the panel's check states from what
            // ByteUtils.extractStates returns.
            while (isResumed && dialog.isShowing()) {
                ReadHelper.readNonForcedDefault(MonitorActivity.this, "A4", new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {
                        panel.showLoading();
                    }

                    @Override
                    public void onSuccess(byte[] result) {
                        panel.setCheckStates(ByteUtils.extractStates(result));
                    }

                    @Override
                    public void onError() {
                        loadingHelper.showError(R.string.readFailed);
                    }

                    @Override
                    public void onFinish() {
                        panel.hideLoading();
                    }
                });
                pauseBriefly();
            }
        }).start();
    }

    // 楼层位置井道数据
    private void showFloorShaftData(String title) {

        // Row labels run from 1 to 64. Row i is filled from the A6 reply for index i, so floor 1
        // uses index 0.
        String[] floors = new String[64];
        for (int i = 0; i < floors.length; i++) {
            floors[i] = (i + 1) + "";
        }

        KeyValueDialog2 panel = new KeyValueDialog2(this,3,1,2);
        final QMUIDialog dialog = panel.setTitle(title).show();
        panel.showLoading();
        List<ItemBuilder> values = panel.addItems(floors);
        new Thread(() -> {

            // One pass over all 64 floors, with no polling. If the dialog closes or the activity
            // leaves the resumed state, the thread returns early and does not reach hideLoading.
            for (int i = 0; i < floors.length; i++) {
                if (!isResumed || !dialog.isShowing())
                    return;

                final int index = i;
                // Unlike the switch reads, this uses readAndDispatch and passes false, 4 and 500L
                // through as they stand.
                ReadHelper.readAndDispatch(MonitorActivity.this, "A6" + ByteUtils.toPaddedHex(i, 2), false,
                        4, 500L,
                        new ReadHelper.ReadCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(byte[] result) {
                                // The position is the second field, 8 wide after a 2-wide one,
                                // converted from hex to decimal text.
                                final String position = ByteUtils.hexToDecimal(ByteUtils.splitFields(
                                        2,
                                        result, 2, 8).get(1));

                                // index is captured per iteration, so each reply fills its own
                                // floor's row even if callbacks arrive late.
                                values.get(index).withSummary(position);
                                panel.refreshAdapter();
                            }

                            @Override
                            public void onError() {
                                // The message carries the one-based floor number so that it
                                // matches the row label.
                                loadingHelper.showError(
                                        getString(R.string.tip_readingFloor_failure, index + 1));
                            }

                            @Override
                            public void onFinish() {
                            }
                        });

            }
            runOnUiThread(panel::hideLoading);
        }).start();
    }

    // 开关位置井道数据
    private void showSwitchShaftData(String title) {
        String[] names = {getString(R.string.lengthOfThePlate), getString(R.string.distanceOfTheLeveling), getString(R.string.upward1SlowDown),
                getString(R.string.upward2SlowDown), getString(R.string.upward3SlowDown), getString(R.string.upward4SlowDown),
                getString(R.string.downward1SlowDown), getString(R.string.downward2SlowDown), getString(R.string.downward3SlowDown),
                getString(R.string.downward4SlowDown)};
        KeyValueDialog2 panel = new KeyValueDialog2(this);
        final QMUIDialog dialog = panel.setTitle(title).show();
        panel.showLoading();
        List<ItemBuilder> values = panel.addItems(names);
        new Thread(() -> {
            // Indexes 64 to 73 continue the A6 table after the 64 floors. index - 64 maps them
            // onto the ten names, so 64 is the plate length and 73 is downward slow-down 4.
            for (int i = 64; i < 74; i++) {
                if (!isResumed || !dialog.isShowing())
                    return;

                final int index = i;
                ReadHelper.readNonForcedDefault(MonitorActivity.this, "A6" + ByteUtils.toPaddedHex(i, 2), new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(byte[] result) {
                        // Same reply layout as the floor reads: a 2-wide field, then the 8-wide
                        // hex position.
                        final String position = ByteUtils.hexToDecimal(ByteUtils.splitFields(
                                2,
                                result, 2, 8).get(1));
                        values.get(index - 64).withSummary(position);
                        panel.refreshAdapter();
                    }

                    @Override
                    public void onError() {
                        loadingHelper.showError(R.string.readFailed);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
            runOnUiThread(panel::hideLoading);
        }).start();
    }

    // 编码器位置测定
    private void showEncoderPosition(String title) {
        String[] names = {getString(R.string.originalPosition), getString(R.string.adjustPosition), getString(R.string.currentPosition)};

        KeyValueDialog2 panel = new KeyValueDialog2(this,1,2,3);
        final QMUIDialog dialog = panel.setTitle(title).show();
        List<ItemBuilder> values = panel.addItems(names);
        new Thread(() -> {
            while (isResumed && dialog.isShowing()) {
                // AN returns three 8-wide fields in the order of names, and each is formatted with
                // ByteUtils.formatPosition before display.
                ReadHelper.readNonForcedDefault(MonitorActivity.this, "AN", new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {
                        panel.showLoading();
                    }

                    @Override
                    public void onSuccess(byte[] result) {
                        final List<String> list =
                                ByteUtils.splitFields(2, result, 8, 8, 8);

                        // Bounded by names.length, so the reply must split into at least three
                        // fields.
                        for (int i = 0; i < names.length; i++) {
                            values.get(i).withSummary(ByteUtils.formatPosition(list.get(i)));
                        }
                        panel.refreshAdapter();
                    }

                    @Override
                    public void onError() {
                        // A failed read clears all three rows instead of keeping old positions.
                        panel.clearValues();
                    }

                    @Override
                    public void onFinish() {
                        panel.hideLoading();
                    }
                });
                pauseBriefly();
            }
        }).start();
    }

    // 称重信号状态面板
    private void showWeighingStatus(String title) {
        String[] names = {getString(R.string.percentageOfWeight), getString(R.string.adValueOfWeighing), getString(R.string.emptyLoadLearningOfAdValue),
                getString(R.string.fullLoadLearningOfAdValue)};

        KeyValueDialog2 panel = new KeyValueDialog2(this, 1,3, 2);
        final QMUIDialog dialog = panel.setTitle(title).show();
        List<ItemBuilder> values = panel.addItems(names);
        new Thread(() -> {
            while (isResumed && dialog.isShowing()) {
                ReadHelper.readNonForcedDefault(MonitorActivity.this, "AJ", new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {
                        panel.showLoading();
                    }

                    @Override
                    public void onSuccess(byte[] result) {
                        // Four 4-wide fields. The first is decimal text scaled by formatDecimal
                        // and shown with a percent sign; the other three are hex values converted
                        // with hexToDecimal.
                        List<String> list = ByteUtils.splitFields(2, result, 4, 4, 4, 4);


                        // As with the drive readings, parseInt throws NumberFormatException unless
                        // the first field normalises to integer text.
                        Integer rawValue = Integer.parseInt(ByteUtils.normalizeNumber(list.get(0)));
                        String value = CommandListFactory.formatDecimal(1, rawValue);
                        values.get(0).withSummary(value + "%");

                        values.get(1).withSummary(ByteUtils.hexToDecimal(list.get(1)));

                        values.get(2).withSummary(ByteUtils.hexToDecimal(list.get(2)));

                        values.get(3).withSummary(ByteUtils.hexToDecimal(list.get(3)));

                        panel.refreshAdapter();
                    }

                    @Override
                    public void onError() {
                        panel.clearValues();
                    }

                    @Override
                    public void onFinish() {
                        panel.hideLoading();
                    }
                });
                pauseBriefly();
            }
        }).start();
    }

    // 运行时间
    private void showRunningTimes(String title) {
        String[] names = {getString(R.string.runningTimes), getString(R.string.runningTime)};
        KeyValueDialog2 panel = new KeyValueDialog2(this,1,2,3);
        panel.setTitle(title).show();
        List<ItemBuilder> values = panel.addItems(names);

        // A single read with no polling. A7 returns two 8-wide hex fields: the run count, and the
        // run time, which is shown with a " min" suffix.
        ReadHelper.readDefaultInBackground(MonitorActivity.this, "A7", new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                panel.showLoading();
            }

            @Override
            public void onSuccess(byte[] result) {
                final List<String> list = ByteUtils.splitFields(2, result, 8, 8);

                values.get(0).withSummary(ByteUtils.hexToDecimal(list.get(0)));
                values.get(1).withSummary(ByteUtils.hexToDecimal(list.get(1)) + " min");

                panel.refreshAdapter();

            }

            @Override
            public void onError() {
                loadingHelper.showError(R.string.readFailed);
            }

            @Override
            public void onFinish() {
                panel.hideLoading();
            }
        });
    }

    // 软件版本
    private void showSoftwareVersion(String title) {
        KeyValueDialog2 panel = new KeyValueDialog2(this);
        panel.setTitle(title).show();
        // The dialog starts with no rows. The whole AB reply is added as one ASCII row once the
        // read succeeds, and nothing is added on error.
        ReadHelper.readDefaultInBackground(MonitorActivity.this, "AB", new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                panel.showLoading();
            }

            @Override
            public void onSuccess(byte[] result) {
                ItemBuilder item = new ItemBuilder(ByteUtils.toAscii(result), false);
                panel.addItem(item);
            }

            @Override
            public void onError() {
                loadingHelper.showError(R.string.readFailed);
            }

            @Override
            public void onFinish() {
                panel.hideLoading();
            }
        });
    }
}
