/*
 * Lists one row per floor for either upward or downward fine tuning, chosen by the type extra
 * given to start. initData reads that type, and loadFloors asks the device for the floor count on
 * a new thread and reads each floor, adding one row per reply. Each row shows a value in -20..20
 * and a count of steps taken since the last read. The plus and minus buttons change both through
 * adjustValue; write sends the value and re-reads the floor on success. floorType is part of every
 * read and write command.
 */
package com.elrivel.debugtool.ui.params;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hongyan.QVMProtect;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.reader.ReadHelper;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.component.StateFrameLayout;
import com.elrivel.debugtool.util.BatchReader;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.MessageUtils;

import java.util.List;

/**
 * 上下平层微调
 */
@QVMProtect
public class UpDownFineTuningActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    MyToolbar toolbar;
    @BindView(R.id.state)
    StateFrameLayout mState;
    @BindView(R.id.floatLayout)
    QMUIFloatLayout mFloatLayout;

    /**
     * 0 selects the upward title. The value is written as a decimal number right after the command
     * prefix, e.g. type 1 and floor index 2 give "AK102".
     */
    private int floorType;

    /**
     * index is zero-based; floor is index + 1 and appears only in messages.
     */
    private void readFloor(final int index, final TextView textView, final TextView changeValueView) {
        final int floor = index + 1;

        String floorValue = ByteUtils.toPaddedHex(index, 2);
        ReadHelper.readDefaultInBackground(this, "AK" + floorType + floorValue, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                mState.showLoadingDialog(getString(R.string.tip_readingFloor, floor));
            }

            @Override
            public void onSuccess(byte[] data) {
                // The device value is stored with an offset of 20, so a reply of hex 10 (16) shows
                // as -4. The change count is reset to 0 because the cell now matches the device.
                List<String> segments = ByteUtils.splitFields(3, data, 2, 2);

                Integer value = ByteUtils.parseHexInteger(segments.get(1));
                value -= 20;
                textView.setText(String.valueOf(value));
                changeValueView.setText("0");
            }

            @Override
            public void onError() {
                MessageUtils.showToast(getString(R.string.tip_readingFloor_failure, floor));
            }

            @Override
            public void onFinish() {
                mState.hide();
            }
        });
    }

    private void addFloorRow(int index, String value) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_up_down_fine, mFloatLayout, false);
        TextView floorView = itemView.findViewById(R.id.floor);
        TextView textView = itemView.findViewById(R.id.value);
        TextView changeValueView = itemView.findViewById(R.id.valueChange);

        floorView.setText(String.valueOf(index + 1));
        textView.setText(value);
        itemView.findViewById(R.id.read).setOnClickListener((v) -> readFloor(index, textView, changeValueView));

        itemView.findViewById(R.id.write).setOnClickListener((v) -> writeFloor(index, textView, changeValueView));
        itemView.findViewById(R.id.minus).setOnClickListener((v) -> {
            String originValue = textView.getText().toString();
            String originChangeValue = changeValueView.getText().toString();

            // Minus and plus differ only in the step passed to adjustValue; both cells are
            // rewritten together so the value and the count stay consistent.
            String[] newValues = adjustValue(originValue, originChangeValue, -1);
            textView.setText(newValues[0]);
            changeValueView.setText(newValues[1]);
        });
        itemView.findViewById(R.id.add).setOnClickListener((v) -> {
            String originValue = textView.getText().toString();
            String originChangeValue = changeValueView.getText().toString();

            String[] newValues = adjustValue(originValue, originChangeValue, 1);
            textView.setText(newValues[0]);
            changeValueView.setText(newValues[1]);
        });

        mFloatLayout.addView(itemView);
    }

    /**
     * The type travels in the extras under "type"; initData loads nothing when no extras arrive.
     */
    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, UpDownFineTuningActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Keeps the value within -20..20. The change count only moves when the value moved. For
     * example, value 20 with op +1 stays 20 and the change stays the same.
     * An empty cell counts as 0.
     */
    private String[] adjustValue(String originValue, String originChangeValue, int op) {
        int value = TextUtils.isEmpty(originValue) ? 0 : Integer.valueOf(originValue);
        int change = Integer.valueOf(originChangeValue);

        // Example: value "-19", change "-1" and op -1 give -20 and change -2; another -1 gives
        // -21, which is clamped to -20 while the change stays -2.
        value += op;

        //控制参数范围
        if (value < -20) {
            value = -20;
        } else if (value > 20) {
            value = 20;
        } else {
            change += op;
        }

        return new String[]{value + "", change + ""};
    }

    private void writeFloor(int index, TextView textView, TextView changeValueView) {
        String floor = ByteUtils.toPaddedHex(index, 2);
        String originValue = textView.getText().toString();
        // The offset of 20 is added back before sending, so a shown -4 goes out as 16 and an empty
        // cell sends 20.
        int value = (TextUtils.isEmpty(originValue) ? 0 : Integer.valueOf(originValue)) + 20;

        // e.g. type 0, index 2 and shown value -4 give "FK" + "0" + "02" + "10", i.e. "FK00210".
        String command = "FK" + floorType + floor + ByteUtils.toPaddedHex(value, 2);
        ReadHelper.readDefaultInBackground(this, command, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                mState.showLoadingDialog(R.string.sending);
            }

            @Override
            public void onSuccess(byte[] data) {
                // Only the first one-character field is checked. "F" means the write was accepted,
                // and the floor is then re-read so the cell and count reflect the stored value.
                List<String> segments = ByteUtils.splitFields(2, data, 1);
                if (segments.get(0).equals("F")) {
                    loadingHelper.showSuccess();
                    readFloor(index, textView, changeValueView);
                } else {
                    onError();
                }
            }

            @Override
            public void onError() {
                loadingHelper.showError(R.string.writeFailed);
            }

            @Override
            public void onFinish() {
                mState.hide();
            }
        });
    }

    private void loadFloors() {
        mState.showLoadingDialog(R.string.reading);

        new Thread(() -> {
            // The floor count comes from the device. A count of 0 or less adds no rows but still
            // posts the final state task.
            int sum = BatchReader.readRegisterSum(getConnection());

            for (int i = 0; i < sum; i++) {
                //当Activity已经关闭时，直接退出
                if (!isResumed) {
                    return;
                }

                //楼层字节
                final int floor = i + 1;
                String floorValue = ByteUtils.toPaddedHex(i, 2);

                final int index = i;

                ReadHelper.readNonForcedDefault(this, "AK" + floorType + floorValue, new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {
                        // The dialog text update is posted to the UI thread.
                        runOnUiThread(() -> mState.setLoadingDialogText(getString(R.string.tip_readingFloor, floor)));
                    }

                    @Override
                    public void onSuccess(byte[] data) {
                        List<String> segments = ByteUtils.splitFields(3, data, 2, 2);

                        Integer value = ByteUtils.parseHexInteger(segments.get(1));
                        value -= 20;
                        addFloorRow(index, value + "");
                    }

                    @Override
                    public void onError() {
                        // A failed floor still gets a row with an empty value, which adjustValue
                        // and writeFloor treat as 0.
                        addFloorRow(index, "");
                        MessageUtils.showToast(getString(R.string.tip_readingFloor_failure, floor));
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }

            // Posted after the loop has requested every floor.
            runOnUiThread(StateFrameReloadTask.create(mState));
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_floor_show;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, floorType stays 0, no title is set and nothing is loaded.
        if (bundle == null) {
            return;
        }

        floorType = bundle.getInt("type");
        // Any type other than 0 gets the downward title.
        toolbar.setTitle(floorType == 0 ? R.string.upwardLevelingFineTuning : R.string.downwardLevelingFineTuning);

        mState.showLoadingPage();
        loadFloors();
    }
}
