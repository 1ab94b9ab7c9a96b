/*
 * Edits one 16-bit parameter, picked by paramType, both as a number and as sixteen named bit
 * checkboxes. onBuildBody fills the info rows from CommandListFactory, builds one checkbox per bit
 * name and registers show and dismiss listeners. Each show starts onReady, whose background loop
 * sends an "A5" read every 500 ms until polling is cleared or the dialog stops showing. The first
 * successful read sets the checkboxes from the value, and ticking a box rebuilds the value into
 * valueInput. onWrite checks the entered text and sends it with an "F5" command; the polling flag
 * is the state shared between the listeners and the poll thread.
 */
package com.elrivel.debugtool.ui.params;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.factory.CommandListFactory;
import com.elrivel.debugtool.model.ItemBuilder;
import com.elrivel.debugtool.model.LocalizedItem;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.reader.ReadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BitParamsDialog extends BaseParamEditDialog {
    private BaseActivity activity;
    /**
     * Inflated bit rows, where index i holds bitNames[i]; they are kept so onBuildBody can place
     * them in table rows once all of them exist.
     */
    private List<View> bitItemViews = new ArrayList<>();
    /**
     * Checkboxes in the same order as bitNames. Index 0 is the least significant bit, both when a
     * read sets them and when a click rebuilds the value.
     */
    private List<CheckBox> bitCheckBoxes = new ArrayList<>();
    /**
     * Parameter types whose bits are laid out one per row instead of two per row.
     */
    private List<Integer> wideParamTypes = Arrays.asList(35, 43);
    private int paramType;
    private List<String> bitNames;
    /**
     * polling is cleared by the dismiss listener to end the poll loop; bitsApplied lets only the
     * first successful read set the checkboxes.
     */
    private boolean polling = true, bitsApplied = false;


    BitParamsDialog(BaseActivity activity, ItemBuilder paramInfo, List<String> bitNames) {
        super(activity);
        this.activity = activity;
        // The hint of paramInfo must be a decimal integer; it becomes the type used in every
        // command, lookup and layout choice.
        this.paramType = Integer.valueOf(paramInfo.getHint());
        this.bitNames = bitNames;
    }

    @Override
    public void onReady() {
        // Poll the current value every 500 ms while the dialog is showing
        new Thread(() -> {
            // The type goes out as a four-wide hex field after the "A5" prefix, computed once per
            // thread.
            String paramHex = ByteUtils.toPaddedHex(paramType, 4);
            // Stops when the dismiss listener clears polling or the dialog is no longer showing; a
            // later show starts a new thread through the show listener.
            while (polling && mDialog.isShowing()) {
                ReadHelper.readNonForcedDefault(activity, "A5" + paramHex, new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {
                        setLoading(true);
                    }

                    @Override
                    public void onSuccess(byte[] data) {
                        // The reply is split into fields; the second holds the value as hex, is
                        // parsed into valueInt and then formatted for display according to
                        // paramType.
                        List<String> showSegments = ByteUtils.splitFields(2, data, 4, 4);
                        Log.e("TAGGG", "showRow=" + new Gson().toJson(showSegments));
                        Integer valueInt = ByteUtils.parseHexInteger(showSegments.get(1));
                        Log.e("TAGGG", "showRow=" + valueInt);
                        String currentValueStr = CommandListFactory.formatValue(paramType, valueInt);
                        Log.e("TAGGG", "showRow=" + currentValueStr);
                        readValueText.setText(currentValueStr);
                        // Requires exactly 16 bit names, the same condition under which
                        // onBuildBody created the checkboxes, so the indexes below exist. Because
                        // of bitsApplied this runs on the first read only, and later polls do not
                        // overwrite boxes the user is ticking.
                        if (bitNames != null && bitNames.size() == 16 && !bitsApplied) {
                            // currentValueStr must parse as a decimal integer here. Its binary
                            // form is left-padded to 16 characters, most significant bit first.
                            char[] binaryChars = ByteUtils.padLeft(Integer.toBinaryString(Integer.valueOf(currentValueStr)), 16).toCharArray();
                            for (int i = 0; i < binaryChars.length; i++) {
                                // Character i sets checkbox 15 - i, so the last character (bit 0)
                                // lands on checkbox 0. For value 5, binary 101 becomes
                                // 0000000000000101, and checkboxes 0 and 2 are checked.
                                bitCheckBoxes.get(15 - i).setChecked(binaryChars[i] == '1');
                            }
                            bitsApplied = true;
                        }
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
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds the shared body through the superclass, then fills the unit, default, range and
     * description rows and the bit checkboxes, and registers the listeners that start and stop
     * polling.
     */
    @Override
    protected void onBuildBody(QMUIDialog dialog, ViewGroup layout) {
        super.onBuildBody(dialog, layout);

        CommandListFactory codeHelper = new CommandListFactory();
        // unitIndices maps the type to an index into the units array of a new CommandListFactory
        // instance.
        unitText.setText(codeHelper.units[CommandListFactory.unitIndices[paramType]]);

        // An info row is hidden when its text is empty; with no info entry for the type, every row
        // is left as the superclass built it.
        LocalizedItem paramInfo = CommandListFactory.paramInfos.get(paramType);
        if (paramInfo != null) {
            if (TextUtils.isEmpty(paramInfo.getDefaultText())) {
                defaultRow.setVisibility(View.GONE);
            } else {
                defaultText.setText(paramInfo.getDefaultText());
            }
            if (TextUtils.isEmpty(paramInfo.getRange())) {
                rangeRow.setVisibility(View.GONE);
            } else {
                rangeText.setText(paramInfo.getRange());
            }
            if (paramInfo.getDescription() == null) {
                descRow.setVisibility(View.GONE);
            } else {
                descText.setText(paramInfo.getDescription() == null ? "" : paramInfo.getDescription().localize());
            }
        }

        // Checkboxes exist only when exactly 16 names are given; otherwise the dialog works on the
        // numeric value alone.
        if (bitNames != null && bitNames.size() == 16) {
            // 初始化选项视图
            for (String name : bitNames) {
                View bitItemView = LayoutInflater.from(context).inflate(R.layout.item_params_bit, null);
                // Zero width with weight 1 makes the views in one row share its width equally.
                bitItemView.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                bitItemView.setPadding(mediumSpacing,0,0,0);

                TextView nameText = bitItemView.findViewById(R.id.title);
                nameText.setText(name);

                CheckBox checkBox = bitItemView.findViewById(R.id.checkBox);
                // The boxes are read at click time, and by then the loop below has added all
                // sixteen.
                checkBox.setOnClickListener(v -> {
                    StringBuilder binaryStr = new StringBuilder();
                    for (CheckBox cb : bitCheckBoxes) {
                        binaryStr.append(cb.isChecked() ? 1 : 0);
                    }
                    // Reversing puts checkbox 15 first, making checkbox 0 the least significant
                    // bit. With boxes 0 and 2 checked, 1010000000000000 reverses to
                    // 0000000000000101, which parses to 5.
                    binaryStr.reverse();
                    int binaryInt = Integer.parseInt(binaryStr.toString(), 2);
                    String newValue = CommandListFactory.formatValue(paramType, binaryInt);
                    // Only fills valueInput; nothing is sent until a write is triggered.
                    valueInput.setText(newValue);
                });

                bitItemViews.add(bitItemView);
                bitCheckBoxes.add(checkBox);
            }

            // Types 35 and 43 get sixteen rows of one bit each; every other type gets eight rows
            // that pair bit i with bit i + 8.
            if (wideParamTypes.contains(paramType)) {
                for (int i = 0; i < 16; i++) {
                    TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TableRow row = new TableRow(context);
                    row.setPadding(0, smallSpacing, 0, smallSpacing);
                    row.setLayoutParams(layoutParams);
                    row.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
                    row.setDividerDrawable(context.getResources().getDrawable(R.drawable.table_h_divider));
                    row.addView(bitItemViews.get(i));
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    tableView.addView(row);
                }
            } else {
                for (int i = 0; i < 8; i++) {
                    TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    TableRow row = new TableRow(context);
                    row.setPadding(0, smallSpacing, 0, smallSpacing);
                    row.setLayoutParams(layoutParams);
                    row.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
                    row.setDividerDrawable(context.getResources().getDrawable(R.drawable.table_h_divider));
                    row.addView(bitItemViews.get(i));
                    row.addView(bitItemViews.get(i + 8));
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    tableView.addView(row);
                }
            }
        }

        // Each show sets polling and launches a poll thread; dismissal clears polling, which ends
        // the loop.
        this.mDialog.setOnShowListener(dialogInterface -> {
            polling = true;
            onReady();
        });
        this.mDialog.setOnDismissListener(dialogInterface -> polling = false);
    }

    /**
     * Rejects empty text, text outside the type's allowed list when one exists, text parseValue
     * cannot convert, and values above 0xffff, each with its own error; only then does it send the
     * write.
     */
    @Override
    public void onWrite(String inputValue) {
        if (TextUtils.isEmpty(inputValue)) {
            activity.loadingHelper.showError(R.string.cannotEmpty);
            return;
        }

        List<String> values = CommandListFactory.allowedValues.get(paramType);
        if (values != null && !values.contains(inputValue)) {
            activity.loadingHelper.showError(R.string.parameterIncorrect);
            return;
        }

        String paramHex = ByteUtils.toPaddedHex(paramType, 4);
        // A null result means the text could not be converted for this type.
        Integer valueInt = CommandListFactory.parseValue(paramType, inputValue);
        if (valueInt == null) {
            activity.loadingHelper.showError(R.string.writeFailed);
            return;
        }
        // The value goes out through toPaddedHex with width 4; anything above 0xffff (65535) is refused.
        if (valueInt > 0xffff) {
            activity.loadingHelper.showError(R.string.parametersExceed);
            return;
        }
        String valueStr = ByteUtils.toPaddedHex(valueInt, 4);
        ReadHelper.readDefaultInBackground(activity, "F5" + paramHex + valueStr, new ReadHelper.ReadCallback() {
            @Override
            public void onStart() {
                setLoading(true);
            }

            @Override
            public void onSuccess(byte[] data) {
                // Success is shown only when the reply splits into a single field equal to "F";
                // any other reply shows nothing.
                List<String> result = ByteUtils.splitFields(2, data, 1);
                if (result != null && result.size() == 1 && result.get(0).equals("F")) {
                    activity.loadingHelper.showSuccess();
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
}
