/*
 * Reads and writes two six-digit date values and an enable flag. onReady requests "AE0" and "AE1"
 * together. The first reply is split into two six-character values shown as year, month and day
 * pairs, and the second into one character that checks the box when it is "1". Writes go through
 * writeValue with "FE" plus a selector: "0" with the twelve date digits from the write button, or
 * "1" with "1" or "0" from the checkbox. A reply code of "F" shows success and reads everything
 * again.
 */
package com.elrivel.debugtool.ui.params;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.reader.ReadHelper;

import java.util.List;

public class BoardDurationDialog extends BaseParamEditDialog {
    private CheckBox enableCheckBox;
    private EditText yearPart1Edit, monthPart1Edit, dayPart1Edit, yearPart2Edit, monthPart2Edit, dayPart2Edit;

    private BaseActivity activity;

    BoardDurationDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onReady() {
        ReadHelper.readMultipleInBackground(activity, new String[]{"AE0", "AE1"}, new ReadHelper.ReadListCallback() {
            @Override
            public void onStart() {
                setLoading(true);
            }

            @Override
            public void onSuccess(List<byte[]> params) {
                List<String> dateFields = ByteUtils.splitFields(3, params.get(0), 6, 6);
                List<String> flagFields = ByteUtils.splitFields(3, params.get(1), 1);

                String firstDate = dateFields.get(0);
                String secondDate = dateFields.get(1);
                yearPart1Edit.setText(firstDate.substring(0, 2));
                monthPart1Edit.setText(firstDate.substring(2, 4));
                dayPart1Edit.setText(firstDate.substring(4, 6));
                yearPart2Edit.setText(secondDate.substring(0, 2));
                monthPart2Edit.setText(secondDate.substring(2, 4));
                dayPart2Edit.setText(secondDate.substring(4, 6));

                String flag = flagFields.get(0);
                enableCheckBox.setChecked(flag.equals("1"));
            }

            @Override
            public void onError() {
                activity.loadingHelper.showError(context.getString(R.string.readFailed));
            }

            @Override
            public void onFinish() {
                setLoading(false);
            }
        });

    }

    @Override
    protected void onBuildBody(QMUIDialog dialog, ViewGroup layout) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_board_duration_edit, layout, false);
        enableCheckBox = v.findViewById(R.id.enable);
        // writeButton is the base-class field, assigned here from this layout.
        writeButton =  v.findViewById(R.id.write);
        yearPart1Edit = v.findViewById(R.id.year1);
        yearPart2Edit = v.findViewById(R.id.year2);
        monthPart1Edit = v.findViewById(R.id.month1);
        monthPart2Edit = v.findViewById(R.id.month2);
        dayPart1Edit = v.findViewById(R.id.day1);
        dayPart2Edit = v.findViewById(R.id.day2);

        enableCheckBox.setOnClickListener(view -> {
            // The click has already flipped the box, so isChecked is the new state; onError
            // toggles it back if the write fails.
            writeValue("1", enableCheckBox.isChecked() ? "1" : "0");
        });
        v.findViewById(R.id.read).setOnClickListener(view -> onReady());
        writeButton.setOnClickListener(view -> {
            String y1 = yearPart1Edit.getText().toString();
            String y2 = yearPart2Edit.getText().toString();
            String m1 = monthPart1Edit.getText().toString();
            String m2 = monthPart2Edit.getText().toString();
            String d1 = dayPart1Edit.getText().toString();
            String d2 = dayPart2Edit.getText().toString();
            // Every field must be exactly two characters, months at most 12 and days at most 31.
            // The six pairs are joined as year, month and day of the first date, then of the
            // second.
            if (y1.length() == 2 && y2.length() == 2 && m1.length() == 2 &&
                    m2.length() == 2 && d1.length() == 2 && d2.length() == 2 &&
                    Integer.valueOf(m1) <= 12 && Integer.valueOf(m2) <= 12 &&
                    Integer.valueOf(d1) <= 31 && Integer.valueOf(d2) <= 31) {
                onWrite(y1 + m1 + d1 + y2 + m2 + d2);
            } else {
                activity.loadingHelper.showError(context.getString(R.string.parameterIncorrect));
            }
        });

        layout.addView(v);
        // Loads the current values as soon as the body is built.
        onReady();
    }

    /**
     * flag selects what is written: "1" for the enable state, "0" for the two dates.
     */
    public void writeValue(String flag, String value) {
        ReadHelper.readDefaultInBackground(activity, "FE" + flag + value, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(byte[] data) {
                // Any code other than "F" goes through onError, which also reverts the checkbox
                // for a flag write.
                if (ByteUtils.getResultCode(data).equals("F")) {
                    activity.loadingHelper.showSuccess();
                    // Reads again so the fields show the values now stored.
                    onReady();
                } else {
                    onError();
                }
            }

            @Override
            public void onError() {
                // Revert the checkbox when toggling the enable flag failed
                if (flag.equals("1")) enableCheckBox.toggle();

                activity.loadingHelper.showError(context.getString(R.string.writeFailed));
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onWrite(String value) {
        writeValue("0", value);
    }
}
