/*
 * Shows and edits a start and end time for one floor at a time, floors 1 to 64. The floor text
 * holds the 1-based floor, while readTimes and writeTimes take a 0-based index, so every caller
 * subtracts one. readTimes sends "AC" with the index and splits the reply into hours and minutes.
 * The write button checks the four fields, sends "FC" with the index and both times, and reads
 * that floor again on success. The minus and add buttons step the floor with wraparound and read
 * the new floor.
 */
package com.elrivel.debugtool.ui.params;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.reader.ReadHelper;

import java.util.List;

public class FloorCloseTimeDialog extends BaseParamEditDialog {
    private EditText startHourEdit, startMinuteEdit, endHourEdit, endMinuteEdit;
    private TextView floorText;

    private BaseActivity activity;

    FloorCloseTimeDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
    }

    // Steps the floor number, wrapping around within 1..64
    private int wrapFloor(String floorText, int diff) {
        // floorText must be an integer. Stepping below 1 or above 64 wraps around: 1 with -1 gives
        // 64, and 64 with +1 gives 1.
        int floor = Integer.valueOf(floorText) + diff;
        if (floor < 1) {
            floor = 64;
        } else if (floor > 64) {
            floor = 1;
        }
        return floor;
    }

    public void readTimes(int floorIndex) {
        // The floor index goes through toPaddedHex with width 2.
        String floorStr = ByteUtils.toPaddedHex(floorIndex, 2);
        ReadHelper.readDefaultInBackground(activity, "AC" + floorStr, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                setLoading(true);
            }

            @Override
            public void onSuccess(byte[] data) {
                // The second and third fields hold start and end as hex numbers whose decimal form
                // is HHMM. For example, hex 0325 is 805, padded to 0805, which gives hour 08 and
                // minute 05.
                List<String> fields = ByteUtils.splitFields(2, data, 2, 4, 4);
                String startStr = ByteUtils.hexToDecimal(fields.get(1));
                String endStr = ByteUtils.hexToDecimal(fields.get(2));
                // Padding to four digits keeps the substring positions valid for early hours such
                // as 805.
                String startStrFixed = ByteUtils.padLeft(startStr, 4);
                String endStrFixed = ByteUtils.padLeft(endStr, 4);

                startHourEdit.setText(startStrFixed.substring(0, 2));
                startMinuteEdit.setText(startStrFixed.substring(2, 4));
                endHourEdit.setText(endStrFixed.substring(0, 2));
                endMinuteEdit.setText(endStrFixed.substring(2, 4));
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

    /**
     * startStr and endStr are already four-wide hex. On reply code "F" the same floor is read
     * back; otherwise the write error is shown.
     */
    public void writeTimes(int floorIndex, String startStr, String endStr) {
        String floorStr = ByteUtils.toPaddedHex(floorIndex, 2);
        ReadHelper.readDefaultInBackground(activity, "FC" + floorStr + startStr + endStr, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                setLoading(true);
            }

            @Override
            public void onSuccess(byte[] data) {
                if (ByteUtils.getResultCode(data).equals("F")) {
                    activity.loadingHelper.showSuccess();
                    readTimes(floorIndex);
                } else {
                    onError();
                }
            }

            @Override
            public void onError() {
                activity.loadingHelper.showError(context.getString(R.string.writeFailed));
            }

            @Override
            public void onFinish() {
                setLoading(false);
            }
        });
    }

    @Override
    protected void onBuildBody(QMUIDialog dialog, ViewGroup layout) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_floor_close_edit, layout, false);
        writeButton = v.findViewById(R.id.write);
        startHourEdit = v.findViewById(R.id.timeStart1);
        startMinuteEdit = v.findViewById(R.id.timeStart2);
        endHourEdit = v.findViewById(R.id.timeEnd1);
        endMinuteEdit = v.findViewById(R.id.timeEnd2);
        floorText = v.findViewById(R.id.floor);
        writeButton.setOnClickListener(view -> {
            String startHour = startHourEdit.getText().toString();
            String startMinute = startMinuteEdit.getText().toString();
            String endHour = endHourEdit.getText().toString();
            String endMinute = endMinuteEdit.getText().toString();
            // All four fields must be filled, with hours at most 23 and minutes at most 59.
            if (!TextUtils.isEmpty(startHour) &&
                !TextUtils.isEmpty(startMinute) &&
                !TextUtils.isEmpty(endHour) &&
                !TextUtils.isEmpty(endMinute) &&
                Integer.valueOf(startHour) <= 23 &&
                Integer.valueOf(endHour) <= 23 &&
                Integer.valueOf(startMinute) <= 59 &&
                Integer.valueOf(endMinute) <= 59) {

                // The displayed floor is 1-based; the index sent below is floor - 1.
                int floor = Integer.parseInt(floorText.getText().toString());
                // startMinutePadded and endMinutePadded hold the minutes padded to two digits; the
                // hour is not padded. For example, "8" and "5" give 805, the HHMM number read back.
                String startMinutePadded = ByteUtils.padLeft(startMinute, 2);
                String endMinutePadded = ByteUtils.padLeft(endMinute, 2);
                int startTime = Integer.parseInt(startHour + startMinutePadded);
                int endTime = Integer.parseInt(endHour + endMinutePadded);
                // Each HHMM number goes out as four-wide hex, the same form readTimes decodes.
                writeTimes(
                    floor - 1,
                    ByteUtils.toPaddedHex(startTime, 4),
                    ByteUtils.toPaddedHex(endTime, 4)
                );
            } else {
                activity.loadingHelper.showError(R.string.parameterIncorrect);
            }
        });
        v.findViewById(R.id.minus).setOnClickListener(view -> {
            String floorStr = floorText.getText().toString();
            int floorInt = wrapFloor(floorStr, -1);
            floorText.setText(String.valueOf(floorInt));
            // The text is updated before the read, so it matches the floor whose times arrive.
            readTimes(floorInt - 1);
        });
        v.findViewById(R.id.add).setOnClickListener(view -> {
            String floorStr = floorText.getText().toString();
            int floorInt = wrapFloor(floorStr, 1);
            floorText.setText(String.valueOf(floorInt));
            readTimes(floorInt - 1);
        });
        layout.addView(v);
        // The first read uses index 0, which the buttons map to floor 1.
        readTimes(0);
    }
}
