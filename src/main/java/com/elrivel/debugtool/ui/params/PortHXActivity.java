/*
 * Shows a grid of hall input ports, each with a definition value from 0 to 99, that value's status
 * name and an open/close choice. The user can step the value and read or write each port. initData
 * loads the status names, shows the loading page and starts readAllPorts, which reads a fixed port
 * list on a worker thread and adds a row for each port whether the read succeeds or fails. A
 * successful write re-reads the port so the row shows the stored value.
 */
package com.elrivel.debugtool.ui.params;

import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.component.MyToolbar;
import com.elrivel.debugtool.ui.component.StateFrameLayout;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.MessageUtils;
import com.elrivel.debugtool.reader.ReadHelper;

import java.util.List;
import java.util.Locale;

@QVMProtect
public class PortHXActivity extends BaseActivity {

    /**
     * Status names indexed by value. The field is static because statusName is static and refills
     * it before each lookup.
     */
    public static String[] statusNames;

    @BindView(R.id.toolBar)
    MyToolbar toolbar;
    @BindView(R.id.container)
    GridLayout mGridLayout;
    @BindView(R.id.state)
    StateFrameLayout mState;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_port_modify;
    }

    @Override
    protected void initData() {
        loadStatusNames();

        toolbar.setTitle(R.string.hallPortDefinitionOfInput);

        mState.showLoadingPage();

        readAllPorts();
    }

    /**
     * Builds one grid cell for port no. Width 0 with a column weight of 1.0 makes cells share the
     * row width equally. A null value leaves the value and description texts as inflated. Status
     * "0" checks open; anything else checks close, including the empty string passed after a
     * failed read.
     */
    private void addPortRow(final int no, Integer value, String status) {
        final View rowView = LayoutInflater.from(this)
                .inflate(R.layout.item_port_modify, mGridLayout, false);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.width = 0;
        int margin = SizeUtils.dp2px(5);
        params.setMargins(margin, margin, margin, margin);
        params.setGravity(Gravity.CENTER);
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1.0F);
        rowView.setLayoutParams(params);

        final TextView desc = rowView.findViewById(R.id.desc);
        final TextView noView = rowView.findViewById(R.id.no);
        final TextView valueView = rowView.findViewById(R.id.value);

        noView.setText("HX" + no);
        if (value != null) {
            desc.setText(statusName(value));
            valueView.setText(value + "");
        }

        final RadioGroup radioGroup = rowView.findViewById(R.id.status);
        radioGroup.check(status.equals("0") ? R.id.open : R.id.close);

        rowView.findViewById(R.id.read).setOnClickListener(v -> {
            readPort(no, valueView, desc, radioGroup);
        });
        rowView.findViewById(R.id.write).setOnClickListener(v -> {
            writePort(no, valueView, desc, radioGroup);
        });
        // Minus and add change only the shown value and name; nothing is sent until write is
        // tapped.
        rowView.findViewById(R.id.minus).setOnClickListener(v -> {
            String text = valueView.getText().toString();
            int val = stepValue(text, -1);
            valueView.setText(val + "");
            desc.setText(statusName(val));
        });
        rowView.findViewById(R.id.add).setOnClickListener(v -> {
            String text = valueView.getText().toString();
            int val = stepValue(text, 1);
            valueView.setText(val + "");
            desc.setText(statusName(val));
        });

        mGridLayout.addView(rowView);
    }

    /**
     * Steps the shown value and wraps within 0 to 99. "0" with step -1 gives 99, "99" with step 1
     * gives 0, and "41" with step 1 gives 42. Empty text gives 0 whatever the step, and
     * non-numeric text throws NumberFormatException.
     */
    private int stepValue(String text, int step) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int val = Integer.valueOf(text);
        val += step;
        if (val < 0) {
            return 99;
        } else if (val > 99) {
            return 0;
        }
        return val;
    }

    /**
     * 将01-99转换为状态名称
     */
    public static String statusName(int value) {
        // Reloaded on every call, so the names follow the current locale's language.
        loadStatusNames();

        // 99 is checked first, so it gets the undefined label even though it lies past the end of
        // the table. With six names, values 0 to 5 pick a name and 6 to 98 get the standby label.
        if (value == 99) {
            return App.getInstance().getString(R.string.undefined);
        }

        if (value >= statusNames.length) {
            return App.getInstance().getString(R.string.standby);
        }

        return statusNames[value];
    }

    private void readPort(final int no, final TextView valueView, final TextView desc,
            final RadioGroup radioGroup) {
        String registerNo = "AQ2" + ByteUtils.toPaddedHex(no, 2);
        ReadHelper.readDefaultInBackground(this, registerNo, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                mState.showLoadingDialog(getString(R.string.tip_readingPort, no));
            }

            @Override
            public void onSuccess(byte[] response) {
                // Of the three fields split from the response, the second is parsed as a hex
                // integer for the value and the third is the status flag, where "0" means open.
                List<String> fields = ByteUtils.splitFields(3, response, 2, 2, 1);
                Integer value = ByteUtils.parseHexInteger(fields.get(1));
                valueView.setText(value + "");
                desc.setText(statusName(value));
                String status = fields.get(2);
                radioGroup.check(status.equals("0") ? R.id.open : R.id.close);
            }

            @Override
            public void onError() {
                MessageUtils
                        .showToast(getString(R.string.tip_readingPort_failure, no));
            }

            @Override
            public void onFinish() {
                mState.hide();
            }
        });
    }

    private void writePort(final int port, final TextView valueView, TextView desc,
            final RadioGroup radioGroup) {
        String text = valueView.getText().toString();
        // After a failed first read the value stays empty, and an empty value is refused.
        if (TextUtils.isEmpty(text)) {
            loadingHelper.showError(R.string.parameterIncorrect);
            return;
        }
        // The shown decimal text is turned into an int and formatted by toPaddedHex at width 2,
        // the same formatter used for the port number.
        int value = Integer.valueOf(text);
        String valueHex = ByteUtils.toPaddedHex(value, 2);
        String status = radioGroup.getCheckedRadioButtonId() == R.id.open ? "0" : "1";

        // The command is "FQ2", then port, value and status flag, matching the fields readPort
        // gets back under "AQ2".
        String command = "FQ2" + ByteUtils.toPaddedHex(port, 2) + valueHex + status;
        ReadHelper.readDefaultInBackground(this, command, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                mState.showLoadingDialog(R.string.sending);
            }

            @Override
            public void onSuccess(byte[] response) {
                List<String> ret = ByteUtils.splitFields(2, response, 1);
                String resultCode = ret.get(0);
                // Only result code "F" counts as success; the port is then read again so the row
                // shows what the device stored.
                if (resultCode.equals("F")) {
                    loadingHelper.dismiss();

                    readPort(port, valueView, desc, radioGroup);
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
     * Picks the Chinese or the English six-name table by the default locale's language code; any
     * language other than "zh" gets the English names.
     */
    private static void loadStatusNames() {
        String lang = Locale.getDefault().getLanguage();
        if (lang.equals("zh")) {
            statusNames = new String[]{"动态消防", "VIP", "访客", "第三方上行呼梯", "第三方下行呼梯", "宠物按钮"};
        } else {
            statusNames =
                    new String[]{"Dynamic fire", "VIP", "Visitor", "The 3rd upward call", "The 3rd downward call", "Pet Button"};
        }
    }

    /**
     * Reads twelve fixed ports (2 to 5 and 8 to 15) in order on a worker thread. Each success adds
     * a filled row, and each failure adds an empty row plus a toast.
     */
    private void readAllPorts() {
        mState.showLoadingDialog(R.string.reading);
        final int[] ports =
                new int[]{0x2, 0x3, 0x4, 0x5, 0x8, 0x9, 0xA, 0xB, 0xC, 0xD, 0xE, 0xF};

        new Thread(() -> {
            for (int no : ports) {
                // Leaving the screen stops the loop before the next port. Rows already added stay,
                // and this thread then never reaches the hide call below.
                if (!isResumed) return;
                String registerNo = "AQ2" + ByteUtils.toPaddedHex(no, 2);
                ReadHelper.readNonForcedDefault(this, registerNo, new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {
                        mState.setLoadingDialogText(getString(R.string.tip_readingPort, no));
                    }

                    @Override
                    public void onSuccess(byte[] data) {
                        List<String> fields = ByteUtils.splitFields(3, data, 2, 2, 1);
                        Integer value = ByteUtils.parseHexInteger(fields.get(1));
                        String status = fields.get(2);
                        addPortRow(no, value, status);
                    }

                    @Override
                    public void onError() {
                        addPortRow(no, null, "");
                        MessageUtils
                                .showToast(getString(R.string.tip_readingPort_failure, no));
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
            // The loading state is hidden on the UI thread once the loop has issued a request for
            // every port.
            runOnUiThread(mState::hide);
        }).start();
    }

}
