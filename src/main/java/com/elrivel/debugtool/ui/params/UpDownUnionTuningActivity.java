/*
 * Shows two fixed rows, for parameter numbers 56 and 57, each holding a value in -50..50 and a
 * count of steps taken since it was last read. initData adds both rows, and adding a row
 * immediately reads its value from the device. Plus and minus go through adjustValue. Read
 * re-fetches the parameter with an "A5" command; write sends an "F5" command and re-reads on
 * success. mState's loading dialog is shown before and hidden after each request.
 */
package com.elrivel.debugtool.ui.params;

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
import com.elrivel.debugtool.util.ByteUtils;

import java.util.List;

/**
 * 平层调整
 */
@QVMProtect
public class UpDownUnionTuningActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    MyToolbar toolbar;
    @BindView(R.id.state)
    StateFrameLayout mState;
    @BindView(R.id.floatLayout)
    QMUIFloatLayout mFloatLayout;

    private void addUnionRow(int index) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_up_down_union, mFloatLayout, false);
        TextView noView = itemView.findViewById(R.id.no);
        TextView textView = itemView.findViewById(R.id.value);
        TextView changeValueView = itemView.findViewById(R.id.valueChange);

        // Index 56 is labelled as upward fine tuning; every other index, which here means only 57,
        // is labelled as downward.
        noView.setText(index == 56 ? R.string.upwardLevelingFineTuning : R.string.downwardLevelingFineTuning);
        itemView.findViewById(R.id.read).setOnClickListener((v) -> readValue(index, textView, changeValueView));
        itemView.findViewById(R.id.write).setOnClickListener((v) -> writeValue(index, textView, changeValueView));
        itemView.findViewById(R.id.minus).setOnClickListener((v) -> {
            String originValue = textView.getText().toString();
            String originChangeValue = changeValueView.getText().toString();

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

        // Each row is read as soon as it is added, so initData issues two reads back to back.
        readValue(index, textView, changeValueView);
    }

    private void readValue(final int index, final TextView textView, final TextView changeValueView) {

        // The parameter number is sent as four hex digits, e.g. 56 gives "A50038".
        ReadHelper.readDefaultInBackground(this, "A5" + ByteUtils.toPaddedHex(index, 4), new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                mState.showLoadingDialog(R.string.reading);
            }

            @Override
            public void onSuccess(byte[] data) {
                // Fields are four characters wide. The value is stored with an offset of 50, so a
                // reply of hex 0032 (50) shows as 0 and hex 0000 shows as -50.
                List<String> segments = ByteUtils.splitFields(2, data, 4, 4);

                Integer value = ByteUtils.parseHexInteger(segments.get(1));
                value -= 50;
                textView.setText(String.valueOf(value));
                changeValueView.setText("0");
            }

            @Override
            public void onError() {
                loadingHelper.showError(R.string.readFailed);
            }

            @Override
            public void onFinish() {
                mState.hide();
            }
        });
    }

    /**
     * The value moves one step and is clamped to -50..50, and the change count moves only when no
     * clamp happened. For example, value 50, change 3 and op +1 give ["50", "3"]. An empty value
     * counts as 0.
     */
    private String[] adjustValue(String originValue, String originChangeValue, int op) {
        int value = TextUtils.isEmpty(originValue) ? 0 : Integer.valueOf(originValue);
        int change = Integer.valueOf(originChangeValue);

        value += op;

        //控制参数范围
        if (value < -50) {
            value = -50;
        } else if (value > 50) {
            value = 50;
        } else {
            change += op;
        }

        return new String[]{value + "", change + ""};
    }

    private void writeValue(int index, TextView textView, TextView changeValueView) {
        String paramHex = ByteUtils.toPaddedHex(index, 4);

        String originValue = textView.getText().toString();
        int value = TextUtils.isEmpty(originValue) ? 0 : Integer.valueOf(originValue);
        // The offset of 50 is added back, e.g. shown -2 sends 48 (hex 0030), giving "F500380030"
        // for parameter 56; an empty cell sends 50.
        value += 50;

        String command = "F5" + paramHex + ByteUtils.toPaddedHex(value, 4);
        ReadHelper.readDefaultInBackground(this, command, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                mState.showLoadingDialog(R.string.sending);
            }

            @Override
            public void onSuccess(byte[] data) {
                List<String> segments = ByteUtils.splitFields(2, data, 1);
                // Only "F" in the first one-character field counts as accepted. The row is then
                // re-read, which also resets its change count to 0.
                if (segments.get(0).equals("F")) {
                    loadingHelper.showSuccess();
                    readValue(index, textView, changeValueView);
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_floor_show;
    }

    @Override
    protected void initData() {
        toolbar.setTitle(R.string.levelingAdjustment);
        addUnionRow(56);
        addUnionRow(57);
    }
}
