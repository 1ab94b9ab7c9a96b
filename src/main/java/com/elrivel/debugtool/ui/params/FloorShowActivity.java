/*
 * Shows one row per floor with two editable display values, reads those values from the connected
 * device and writes edited values back. initData gets the floor count on a worker thread and
 * inflates one row per floor into itemViews. It then moves to the UI thread, adds the rows to the
 * float layout and fills them from App.labelCache or by a batch read. Each row's read and write
 * buttons send a single request through ReadHelper, and a successful write re-reads every floor.
 */
package com.elrivel.debugtool.ui.params;

import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.hongyan.QVMProtect;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.factory.DisplayCodeTable;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.component.StateFrameLayout;
import com.elrivel.debugtool.util.BatchReader;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.HexUtils;
import com.elrivel.debugtool.util.MessageUtils;
import com.elrivel.debugtool.reader.ReadHelper;

import java.util.List;

@QVMProtect
public class FloorShowActivity extends BaseActivity {

    /**
     * Number of floors shown. The starting value 0x40 (64) is replaced by the device's register
     * sum in initData before any loop uses it. Because the field is static, the last count read
     * carries over to later instances of the activity.
     */
    private static int floorCount = 0x40;

    @BindView(R.id.state)
    StateFrameLayout mState;
    @BindView(R.id.floatLayout)
    QMUIFloatLayout mFloatLayout;

    /**
     * Row views keyed by zero-based floor index. initData's worker thread fills it, and
     * bindFloorRow, showFloorValues and the batch read look rows up here, so a row must be present
     * before any of them runs for that index.
     */
    private SparseArray<View> itemViews = new SparseArray<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_floor_show;
    }

    @Override
    protected void initData() {
        // The loading page stays up until the worker thread has the count and the inflated rows;
        // the UI-thread block below then hides it.
        mState.showLoadingPage();
        new Thread(() -> {
            floorCount = BatchReader.readRegisterSum(getConnection());
            for (int i = 0; i < floorCount; i++) {
                View itemView = LayoutInflater
                        .from(this).inflate(R.layout.item_floor_show, mFloatLayout, false);
                itemViews.put(i, itemView);
            }
            runOnUiThread(() -> {
                mState.hide();
                // Rows are added to the layout in index order, so floor 1 appears first.
                for (int i = 0; i < floorCount; i++) {
                    bindFloorRow(i);
                }
                // Cached labels are used only when their count matches the floor count exactly.
                // For example, a cache of 32 entries with 40 floors falls through to a full read
                // of all 40 floors.
                if (App.labelCache.size() == floorCount) {
                    for (int i = 0; i < floorCount; i++) {
                        showFloorValues(i, App.labelCache.get(i));
                    }
                } else {
                    readAllFloors();
                }
            });
        }).start();
    }

    /**
     * Created on the first value tap and reused for every later tap on any row.
     */
    private TextChoiceDialog picker;

    /**
     * Shared by the high and low value views of every row; the picker is handed the tapped
     * TextView itself.
     */
    View.OnClickListener valueClickListener = v -> {
        TextView valueView = (TextView) v;
        if (picker == null) {
            picker = new TextChoiceDialog(this);
            picker.setTitle(R.string.selectCharacter);
        }
        picker.showPicker(valueView);
    };

    /**
     * Adds the row at floorIdx to the layout. The floor label is one-based, so index 0 shows "1".
     * The read and write buttons capture this index, and write also captures this row's two value
     * views, so writeFloor sends whatever those views show at tap time.
     */
    private void bindFloorRow(final int floorIdx) {
        View itemView = itemViews.get(floorIdx);

        TextView floorView = itemView.findViewById(R.id.floor);
        TextView valueHigh = itemView.findViewById(R.id.valueHigh);
        TextView valueLow = itemView.findViewById(R.id.valueLow);

        valueHigh.setOnClickListener(valueClickListener);
        valueLow.setOnClickListener(valueClickListener);

        floorView.setText(String.valueOf(floorIdx + 1));
        itemView.findViewById(R.id.read).setOnClickListener(v -> readFloor(floorIdx));
        itemView.findViewById(R.id.write)
                .setOnClickListener(v -> writeFloor(floorIdx, valueHigh, valueLow));

        mFloatLayout.addView(itemView);
    }

    /**
     * Reads one floor's display values. floorNo is the one-based number and is used only in the
     * progress and failure messages.
     */
    private void readFloor(final int floorIdx) {
        final int floorNo = floorIdx + 1;
        // The register name is the prefix followed by the zero-based floor index, formatted to
        // width 2 by toPaddedHex.
        String registerNo = "AL" + ByteUtils.toPaddedHex(floorIdx, 2);
        ReadHelper.readDefaultInBackground(this, registerNo, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                mState.showLoadingDialog(getString(R.string.tip_readingFloor, floorNo));
            }

            @Override
            public void onSuccess(byte[] response) {
                // Only the second field returned by ByteUtils.splitFields is used. It holds the
                // code text that DisplayCodeTable.toDisplayPair turns into the high and low
                // strings.
                List<String> fields = ByteUtils.splitFields(2, response, 2, 4);
                String text = fields.get(1);
                String[] values = DisplayCodeTable.toDisplayPair(text);
                showFloorValues(floorIdx, values);
            }

            @Override
            public void onError() {
                MessageUtils
                        .showToast(getString(R.string.tip_readingFloor_failure, floorNo));
            }

            @Override
            public void onFinish() {
                mState.hide();
            }
        });
    }

    /**
     * Puts values[0] into the row's high view and values[1] into its low view. The array needs at
     * least two entries, and the row must already be in itemViews.
     */
    private void showFloorValues(int floorIdx, String[] values) {
        View itemView = itemViews.get(floorIdx);

        TextView valueHigh = itemView.findViewById(R.id.valueHigh);
        TextView valueLow = itemView.findViewById(R.id.valueLow);

        valueHigh.setText(values[0]);
        valueLow.setText(values[1]);
    }

    /**
     * Encodes the two values shown in the row and sends them as one write command.
     */
    private void writeFloor(final int floorIdx, TextView valueHigh, TextView valueLow) {
        String high = valueHigh.getText().toString();
        String low = valueLow.getText().toString();

        // Each value goes through padLeft with a space and width 2 before encoding, so
        // one-character and two-character values reach DisplayCodeTable.encode in the same form.
        high = ByteUtils.padLeft(high, " ", 2);
        low = ByteUtils.padLeft(low, " ", 2);

        Byte encodeHigh = DisplayCodeTable.encode(high);
        Byte encodeLow = DisplayCodeTable.encode(low);
        // If either value has no code, the write stops with an error and nothing is sent.
        if (encodeHigh == null || encodeLow == null) {
            loadingHelper.showError(R.string.writeFailed);
            return;
        }

        String highCommand = HexUtils.toHex(new byte[]{encodeHigh});
        String lowCommand = HexUtils.toHex(new byte[]{encodeLow});
        String registerNo = "FV" + ByteUtils.toPaddedHex(floorIdx, 2);
        // The command is "FV", then the width-2 floor index, then the hex of the high code byte,
        // then the hex of the low one.
        String command = registerNo + highCommand + lowCommand;

        ReadHelper.readDefaultInBackground(this, command, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                mState.showLoadingDialog(R.string.sending);
            }

            @Override
            public void onSuccess(byte[] response) {
                String resultCode = ByteUtils.getResultCode(response);
                // Only result code "F" counts as success; any other code takes the same error path
                // as a failed request.
                if (resultCode.equals("F")) {
                    ToastUtils.setBgColor(ContextCompat.getColor(FloorShowActivity.this, R.color.green));
                    ToastUtils.showLong(R.string.success);
                    // After a successful write every floor is read again, so the rows show what
                    // the device now holds rather than what was typed.
                    readAllFloors();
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

    /**
     * Reads all floorCount floors through BatchReader under one loading dialog whose text changes
     * for each floor. Each row is filled as its values arrive, and a failed floor produces a toast
     * with its one-based number.
     */
    private void readAllFloors() {
        BatchReader.readAll(this, floorCount, new BatchReader.ReadListener() {
            @Override
            public void onStart() {
                mState.showLoadingDialog(R.string.reading);
            }

            @Override
            public void onItemStart(int floorNo) {
                mState.setLoadingDialogText(getString(R.string.tip_readingFloor, floorNo));
            }

            @Override
            public void onItemDone(int floorIdx, String[] values) {
                showFloorValues(floorIdx, values);
            }

            @Override
            public void onItemFailed(int floorIdx) {
                MessageUtils.showToast(getString(R.string.tip_readingFloor_failure, floorIdx + 1));
            }

            @Override
            public void onFinish() {
                mState.hide();
            }
        });
    }

}
