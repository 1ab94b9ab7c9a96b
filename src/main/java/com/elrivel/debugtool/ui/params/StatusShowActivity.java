/*
 * Shows and edits a fixed list of sixteen status entries, each as a row holding a high and a low
 * display character. On start, initData picks localised names, and loadStatuses reads every entry
 * on a new thread, adding one row per reply. Each row's read button re-reads one entry. Its write
 * button encodes the two characters through DisplayCodeTable, sends them, and re-reads the entry
 * after a success reply. mState carries the loading page and loading dialog across all of these
 * calls.
 */
package com.elrivel.debugtool.ui.params;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hongyan.QVMProtect;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.factory.DisplayCodeTable;
import com.elrivel.debugtool.reader.ReadHelper;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.component.StateFrameLayout;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.HexUtils;
import com.elrivel.debugtool.util.MessageUtils;

import java.util.List;
import java.util.Locale;

/**
 * 状态显示
 */
@QVMProtect
public class StatusShowActivity extends BaseActivity {

    /**
     * Filled by initData before loadStatuses runs; the array index is the entry number sent in
     * every read and write command for that row.
     */
    private static String[] statusNames;

    @BindView(R.id.toolBar)
    MyToolbar mToolbar;
    @BindView(R.id.state)
    StateFrameLayout mState;
    @BindView(R.id.floatLayout)
    QMUIFloatLayout mFloatLayout;

    /**
     * Created on the first character tap and reused for every later tap, so all rows share one
     * picker.
     */
    private TextChoiceDialog characterSelector;

    View.OnClickListener characterClickListener = (v) -> {
        final TextView textView = (TextView) v;

        if (characterSelector == null) {
            characterSelector = new TextChoiceDialog(this);
            characterSelector.setTitle(R.string.selectCharacter);
        }
        // The picker receives the tapped cell itself rather than its text.
        characterSelector.showPicker(textView);
    };

    /**
     * Re-reads one entry. The command is "AU" plus the entry number as two hex digits, e.g. entry
     * 5 gives "AU05". The reply's value field is split into high and low display strings for the
     * row's two cells.
     */
    private void readStatus(final int no, final TextView highView, TextView lowView) {
        ReadHelper.readDefaultInBackground(this, "AU" + ByteUtils.toPaddedHex(no, 2), new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                mState.showLoadingDialog(R.string.reading);
            }

            @Override
            public void onSuccess(byte[] data) {
                // The value sits in the second field (index 1); loadStatuses parses with the same
                // arguments, so both paths read replies alike.
                List<String> segments = ByteUtils.splitFields(2, data, 2, 4);
                String value = segments.get(1);

                //前面是高位字节，后面是低字节
                String[] values = DisplayCodeTable.toDisplayPair(value);

                highView.setText(values[0]);
                lowView.setText(values[1]);
            }

            @Override
            public void onError() {
                MessageUtils.showToast(R.string.readFailed);
            }

            @Override
            public void onFinish() {
                // Hides the loading dialog that onStart showed.
                mState.hide();
            }
        });
    }

    /**
     * Builds one row. The read and write lambdas capture the entry number and this row's two
     * cells, so each row acts only on its own entry.
     */
    private void addStatusRow(final int no, String desc, String[] values) {
        //每一排的容器
        View rowView = LayoutInflater.from(this).inflate(R.layout.item_status_show, mFloatLayout, false);

        TextView descView = rowView.findViewById(R.id.desc);
        //高字节显示值
        TextView valueHighView = rowView.findViewById(R.id.valueHigh);
        TextView valueLowView = rowView.findViewById(R.id.valueLow);

        //点击时弹出字符选择
        valueHighView.setOnClickListener(characterClickListener);
        valueLowView.setOnClickListener(characterClickListener);

        descView.setText(desc);
        // values must hold at least two items; loadStatuses passes either the decoded pair or two
        // empty strings.
        valueHighView.setText(values[0]);
        valueLowView.setText(values[1]);

        //读取按钮
        rowView.findViewById(R.id.read).setOnClickListener((v) -> readStatus(no, valueHighView, valueLowView));
        // 写按钮
        rowView.findViewById(R.id.write).setOnClickListener((v) -> writeStatus(no, valueHighView, valueLowView));

        mFloatLayout.addView(rowView);
    }

    /**
     * Sends the two cells back to the device. Each cell's text is padded on the left with spaces
     * to width 2 before encoding, e.g. "A" becomes " A". If DisplayCodeTable.encode returns null
     * for either cell, the write stops with an error before any command is sent.
     */
    private void writeStatus(int no, TextView highView, TextView lowView) {
        String highValue = highView.getText().toString();
        String lowValue = lowView.getText().toString();

        String highCode = ByteUtils.padLeft(highValue, " ", 2);
        String lowCode = ByteUtils.padLeft(lowValue, " ", 2);

        Byte highByte = DisplayCodeTable.encode(highCode);
        Byte lowByte = DisplayCodeTable.encode(lowCode);

        if (highByte == null || lowByte == null) {
            loadingHelper.showError(R.string.writeFailed);
            return;
        }

        //编码字节转为十六进制文本
        String commandHigh = HexUtils.toHex(new byte[]{highByte});
        String commandLow = HexUtils.toHex(new byte[]{lowByte});

        // The command is "FU", the two-digit hex entry number, then the high and low codes as hex,
        // e.g. entry 3 gives "FU03" followed by the two codes.
        String command = "FU" + ByteUtils.toPaddedHex(no, 2) + commandHigh + commandLow;
        ReadHelper.readDefaultInBackground(this, command, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                mState.showLoadingDialog(R.string.sending);
            }

            @Override
            public void onSuccess(byte[] data) {
                String resultCode = ByteUtils.getResultCode(data);
                // Only result code "F" counts as success. The entry is then re-read so the cells
                // show what the device now holds; any other code takes the same error path as a
                // failed send.
                if (resultCode.equals("F")) {
                    loadingHelper.showSuccess();
                    readStatus(no, highView, lowView);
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
     * Requests every entry in index order from a new thread, using readNonForcedDefault rather
     * than the background variant used by the single-entry paths.
     */
    private void loadStatuses() {
        mState.showLoadingDialog(R.string.reading);

        new Thread(() -> {
            for (int i = 0; i < statusNames.length; i++) {
                //当Activity已经关闭时，直接退出
                if (!isResumed) {
                    return;
                }

                final int no = i;
                final String name = statusNames[i];
                ReadHelper.readNonForcedDefault(this, "AU" + ByteUtils.toPaddedHex(i, 2), new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {
                        mState.setLoadingDialogText(getString(R.string.tip_reading, name));
                    }

                    @Override
                    public void onSuccess(byte[] data) {
                        List<String> segments = ByteUtils.splitFields(2, data, 2, 4);
                        String value = segments.get(1);

                        //前面是高位字节，后面是低字节
                        String[] valueArray = DisplayCodeTable.toDisplayPair(value);

                        addStatusRow(no, name, valueArray);
                    }

                    @Override
                    public void onError() {
                        // A failed entry still gets a row, with empty cells, so it can be retried
                        // with that row's read button.
                        addStatusRow(no, name, new String[]{"", ""});
                        MessageUtils.showToast(getString(R.string.tip_get_failure, name));
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
            // Posted to the UI thread once the loop has issued the last request.
            runOnUiThread(StateFrameUpdateTask.create(mState));
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_floor_show;
    }

    @Override
    protected void initData() {
        // Only the language code is compared, so any Chinese locale (e.g. zh-TW) gets the Chinese
        // names and every other language gets the English ones.
        if (Locale.getDefault().getLanguage().equals("zh")) {
            statusNames = new String[]{"停止", "检修", "故障", "消防回归", "消防回归完成", "消防员", "应急平层", "地震", "后备电源",
                    "锁梯", "独立", "厅外VIP", "寻端站", "自学习", "满载", "超载"};
        } else {
            statusNames = new String[]{"OutOfOrder", "Inspection", "Fault", "FireReturn", "Finished FireReturn", "FireMan",
                    "ARD", "EarthQuake", "Emergency Power", "Park", "Independent", "Hall VIP", "Terminal Learn", "Shaft Learn",
                    "FullLoad", "OverLoad"};
        }
        mToolbar.setTitle(R.string.statusDisplay);

        // The loading page comes first; loadStatuses then shows a loading dialog whose text each
        // read updates with the entry name.
        mState.showLoadingPage();
        loadStatuses();
    }
}
