/*
 * Brake test screen with a two-entry menu. The first entry opens ParamsActivity with three fixed
 * parameter ids, and the second shows a live status dialog. A worker thread fills that dialog by
 * repeatedly issuing the "AV" read through ReadHelper and writing the four decoded fields into the
 * dialog rows. It pauses 500 ms between rounds and stops once the dialog closes or the activity
 * pauses.
 */
package com.elrivel.debugtool.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.hongyan.QVMProtect;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.factory.CommandListFactory;
import com.elrivel.debugtool.model.ItemBuilder;
import com.elrivel.debugtool.reader.ReadHelper;
import com.elrivel.debugtool.ui.adapter.KeyValueListAdapter;
import com.elrivel.debugtool.ui.component.KeyValueDialog2;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.params.ParamsActivity;
import com.elrivel.debugtool.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

@QVMProtect
public class BrakeActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView mList;
    /**
     * Hides the base class's mToolBar; the binding assigns both fields the same view, so base code
     * and this class see one toolbar.
     */
    @BindView(R.id.toolBar)
    MyToolbar mToolBar;

    private final List<ItemBuilder> items = new ArrayList<>();

    /**
     * Filled in initData; its order must match the positions handled in the click switch, and
     * entry 0 also gives the params screen its title.
     */
    String[] menuItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brake;
    }

    @Override
    protected void initData() {
        menuItems = new String[]{
                getString(R.string.brakingForceParameterSetup),
                getString(R.string.brakingForceStatus)
        };

        mToolBar.setTitle(R.string.brakeTest);

        for (String menu : menuItems) {
            ItemBuilder item = new ItemBuilder(menu);
            items.add(item);
        }

        KeyValueListAdapter mAdapter = new KeyValueListAdapter(
                items, KeyValueListAdapter.ItemStyle.normal);

        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(mAdapter);
        // Position 0 opens the settings and 1 shows the status dialog; any other position does
        // nothing.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    openBrakeSettings();
                    break;
                case 1:
                    showBrakingStatus();
                    break;
            }
        });
    }

    private void openBrakeSettings() {
        List<ItemBuilder> settings = CommandListFactory
                .paramsByIds(new Integer[]{318, 319, 320});
        ParamsActivity.start(this, menuItems[0], settings, 1);
    }


    private void showBrakingStatus() {
        String[] brakeRunStateArray = new String[]{
                getString(R.string.normal), getString(R.string.emergencyStop)
        };
        // Indexed directly by the reported test state; index 2 holds an empty label, so state 2
        // shows a blank summary, just like an out-of-range value.
        String[] brakeTestStateArray = new String[]{
                getString(R.string.detectionNotStarted), getString(R.string.testCompleted),
                "", getString(R.string.testStop),
                getString(R.string.waitForRunInstruction),
                getString(R.string.detectionInProcess), };

        // Row order here fixes which dialog row each decoded field goes to, values.get(0) through
        // values.get(3).
        String[] labels = {
                getString(R.string.elevatorStatus),
                getString(R.string.testStatus),
                getString(R.string.displacement),
                getString(R.string.current),
        };

        KeyValueDialog2 brakeStatusDialog = new KeyValueDialog2(this);
        QMUIDialog dialog = brakeStatusDialog.setTitle(
                R.string.brakingForceStatus).show();
        // Returns the row models in label order; the read callback fills them and then refreshes
        // the dialog's adapter.
        List<ItemBuilder> values = brakeStatusDialog.addItems(labels);

        // 对话框显示期间循环读取制动力状态
        new Thread(() -> {
            // Checked before each read, so closing the dialog or pausing the activity ends the
            // loop after the current round; resuming does not restart it.
            while (isResumed && dialog.isShowing()) {
                ReadHelper.readNonForcedDefault(this, "AV", new ReadHelper.ReadCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(byte[] b) {
                        // Four fields are taken from the reply and used in order: run state, test
                        // state, displacement and current.
                        List<String> datas = ByteUtils.splitFields(2, b, 4, 4, 4, 4);
                        int brakeRunState = ByteUtils.parseHexInteger(datas.get(0));
                        // Values past the end of the label array give an empty summary; for
                        // example, run state 2 with this two-entry array shows blank.
                        String brakeRunStateStr = brakeRunState < brakeRunStateArray.length ?
                                brakeRunStateArray[brakeRunState] : "";
                        values.get(0).withSummary(brakeRunStateStr);

                        int brakeTestState = ByteUtils.parseHexInteger(datas.get(1));
                        String brakeTestStateStr = brakeTestState < brakeTestStateArray.length ?
                                brakeTestStateArray[brakeTestState]: "";
                        values.get(1).withSummary(brakeTestStateStr);

                        // Displacement and current each go through hexToDecimal and parseInt, then
                        // through formatDecimal with 1 and 2 as first argument respectively,
                        // before the unit is appended.
                        int displacement = Integer.parseInt(
                                ByteUtils.hexToDecimal(datas.get(2)));
                        String displacementStr = CommandListFactory
                                .formatDecimal(1, displacement);
                        values.get(2).withSummary(displacementStr + " mm");

                        int current = Integer.parseInt(
                                ByteUtils.hexToDecimal(datas.get(3)));
                        String currentStr = CommandListFactory
                                .formatDecimal(2, current);
                        values.get(3).withSummary(currentStr + " A");

                        brakeStatusDialog.refreshAdapter();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError() {
                        // A failed read clears the dialog values, but the loop keeps polling, so a
                        // later success fills them again.
                        brakeStatusDialog.clearValues();
                    }
                });
                // Spaces out reads by 500 ms on this worker thread, so the UI thread is not
                // blocked.
                pauseBriefly();
            }
        }).start();
    }

}
