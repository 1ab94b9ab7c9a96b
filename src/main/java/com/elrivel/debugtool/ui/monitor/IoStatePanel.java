/*
 * Builds a read-only grid of I/O signal boxes and sets their ticks from a device bit string.
 * onBuildBody adds four sections in a fixed order: mainboard inputs, car inputs, mainboard outputs
 * and car outputs. Each section takes its labels from an IoSignalTables list, and every box it
 * creates is appended to checkBoxes. Because of that shared list, a box's index is its position
 * across all four sections. setCheckStates and setExtraLabels address boxes purely by that index,
 * so changing the section order or a table's length shifts which signal each bit lands on.
 */
package com.elrivel.debugtool.ui.monitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.blankj.utilcode.util.SizeUtils;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.factory.IoSignalTables;
import com.elrivel.debugtool.model.LocalizedString;
import com.elrivel.debugtool.ui.component.ScrollDialog;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.HexUtils;

import java.util.ArrayList;
import java.util.List;

public class IoStatePanel extends ScrollDialog {

    /**
     * Holds every box in creation order, including the hidden ones, so that bit i of the device
     * data always maps to checkBoxes.get(i).
     */
    private List<CheckBox> checkBoxes;
    /**
     * A 5dp spacing, used between grid cells, under section titles and as the side padding inside
     * each box.
     */
    private int padding = SizeUtils.dp2px(5);

    public IoStatePanel(Context context) {
        super(context);
        checkBoxes = new ArrayList<>();
    }

    private void addSection(String title, IoSignalTables.CallSource callSource) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Leaves largeSpacing above each title and padding below it, which separates the sections.
        layoutParams.setMargins(0, largeSpacing, 0, padding);
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        QMUIFloatLayout floatLayout = new QMUIFloatLayout(context);
        floatLayout.setChildHorizontalSpacing(padding);
        floatLayout.setChildVerticalSpacing(padding);
        floatLayout.setGravity(Gravity.CENTER);
        contentLayout.addView(textView);
        contentLayout.addView(floatLayout);
        List<LocalizedString> source;
        switch (callSource) {
            case boardIn:
                source = IoSignalTables.inputs;
                break;
            case boardOut:
                source = IoSignalTables.outputs;
                break;
            case carIn:
                source = IoSignalTables.carInputs;
                break;
            case carOut:
                source = IoSignalTables.carOutputs;
                break;
            // An unmatched source falls back to the car output table, the same as carOut.
            default:
                source = IoSignalTables.carOutputs;
        }
        // One box per table entry in table order. Entries with an empty label still produce a box
        // and take up an index.
        for (LocalizedString localizedString : source) {
            CheckBox checkBox = createCheckBox(localizedString.localize());
            checkBoxes.add(checkBox);
            floatLayout.addView(checkBox);
        }
    }

    private CheckBox createCheckBox(String label) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.io_tab_width),
                context.getResources().getDimensionPixelSize(R.dimen.io_tab_height));
        CheckBox checkBox = new CheckBox(context);
        // Disabled so the user cannot toggle it. Only setChecked from device data changes its
        // state.
        checkBox.setEnabled(false);
        checkBox.setBackgroundResource(R.drawable.check_bg);
        // With the button drawable removed, the check_bg background and the check_text_color
        // colour list are what show the checked state.
        checkBox.setButtonDrawable(null);
        checkBox.setPadding(padding, 0, padding, 0);
        checkBox.setText(label);
        checkBox.setTextColor(context.getResources().getColorStateList(R.color.check_text_color));
        checkBox.setLayoutParams(params);
        checkBox.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.io_tab_text_size));
        // An empty label hides the box, but it is still returned and added to checkBoxes, which
        // keeps later indices aligned with the bits.
        if (TextUtils.isEmpty(label)) {
            checkBox.setVisibility(View.GONE);
        }
        return checkBox;
    }

    @Override
    protected void onBuildBody(QMUIDialog dialog, ViewGroup parent) {
        super.onBuildBody(dialog, parent);
        // This order fixes the indices: every mainboard input comes first, then every car input,
        // mainboard output and car output.
        addSection(context.getString(R.string.mainboardInput), IoSignalTables.CallSource.boardIn);
        addSection(context.getString(R.string.carInput), IoSignalTables.CallSource.carIn);
        addSection(context.getString(R.string.mainboardOutput), IoSignalTables.CallSource.boardOut);
        addSection(context.getString(R.string.carOutput), IoSignalTables.CallSource.carOut);
    }

    /**
     * The bytes go to hex text, back to bytes, and then to a string of '0' and '1' characters.
     */
    public void setCheckStates(byte[] result) {
        String hexText = HexUtils.bytesToText(result);
        byte[] bytes = HexUtils.toBytes(hexText);
        String text = ByteUtils.toBinaryString(bytes, false);
        char[] chars = text.toCharArray();
        // Anything other than exactly 104 bits is logged, and every box keeps its previous state.
        if (chars.length != 104) {
            Logger.d("result length not correct", new Object[0]);
            return;
        }
        // Bit i sets box i. For example, a string starting "10" ticks box 0 and clears box 1.
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            boolean checked = c == '1';
            checkBoxes.get(i).setChecked(checked);
        }
    }

    /**
     * Relabels boxes 21 to 24 as "X21:"+names[0] to "X24:"+names[3]. With only two names, boxes 21
     * and 22 are relabelled, then names[2] throws. The exception is printed, and boxes 23 and 24
     * keep their old text.
     */
    public void setExtraLabels(String[] names) {
        try {
            checkBoxes.get(21).setText("X21:" + names[0]);
            checkBoxes.get(22).setText("X22:" + names[1]);
            checkBoxes.get(23).setText("X23:" + names[2]);
            checkBoxes.get(24).setText("X24:" + names[3]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
