/*
 * Builds a two-column grid of parameter sections and opens the matching screen or dialog when an
 * entry is tapped; it also imports and exports the board's parameters as a CSV file. The list
 * comes from refreshItems, which runs at start-up and again on each RefreshEvent. Export runs on a
 * worker thread. It reads F parameters, per-floor values and four input ports one request at a
 * time, collects them as numbered CSV rows, and hands them to exportCsv, which writes the file and
 * offers a rename and a share. Import first checks that the board reports inspection mode, then
 * lets the user pick a CSV. It replays each row through the writer that matches the row's first
 * column and stops at the first write that fails.
 */
package com.elrivel.debugtool.ui.params;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.blankj.utilcode.util.FileUtils;
import com.hongyan.QVMProtect;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.factory.CommandListFactory;
import com.elrivel.debugtool.factory.DisplayCodeTable;
import com.elrivel.debugtool.factory.StatusParser;
import com.elrivel.debugtool.model.DebugSection;
import com.elrivel.debugtool.model.ItemBuilder;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.ui.adapter.ParamSectionAdapter;
import com.elrivel.debugtool.ui.component.StateFrameLayout;
import com.elrivel.debugtool.util.BatchReader;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.FirmwareLoader;
import com.elrivel.debugtool.util.HexUtils;
import com.elrivel.debugtool.util.MessageUtils;
import com.elrivel.debugtool.util.ScopeMode;
import com.elrivel.debugtool.reader.ReadHelper;
import com.elrivel.debugtool.model2.RefreshEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.supercsv.io.CsvListReader;
import org.supercsv.io.CsvListWriter;
import org.supercsv.io.ICsvListReader;
import org.supercsv.io.ICsvListWriter;
import org.supercsv.prefs.CsvPreference;

/**
 * 分组显示参数
 */
@QVMProtect
public class ParamsGroupActivity extends BaseActivity implements FileChooserDialog.FileCallback {

    /**
     * Backing list for sectionAdapter. It is final and refilled in place by refreshItems, so the
     * adapter keeps pointing at the same instance.
     */
    private final List<DebugSection> sectionItems = new ArrayList<>();
    /**
     * Created once in initData. Tap handling and notifyDataSetChanged in refreshItems both rely on
     * it being set before refreshItems first runs.
     */
    private ParamSectionAdapter sectionAdapter;
    /**
     * Hosts the loading dialog used during import and export. Its text is updated from worker
     * threads through runOnUiThread.
     */
    @BindView(R.id.state)
    StateFrameLayout mState;
    @BindView(R.id.list)
    RecyclerView mList;
    /**
     * The import and export buttons. refreshItems hides both in car mode.
     */
    @BindView(R.id.imports)
    View mImports;
    @BindView(R.id.export)
    View mExport;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_params_group;
    }

    @Override
    protected void initData() {
        sectionAdapter = new ParamSectionAdapter(sectionItems);
        // Two columns per row. Header entries share the same grid as the clickable entries.
        mList.setLayoutManager(new GridLayoutManager(this, 2));
        mList.setAdapter(sectionAdapter);
        // Each section type opens its own screen or dialog. Types not listed in the switch do
        // nothing when tapped.
        sectionAdapter.setOnItemClickListener((adapter, view, pos) -> {
            DebugSection item = sectionItems.get(pos);
            // Headers are built with the title-only DebugSection constructor in refreshItems and
            // act only as labels.
            if (item.isHeader) {
                return;
            }
            String title = item.getTitle();
            switch (item.getType()) {
                case defaultFloor: {
                    // An F-parameter group passes its id array to paramsByIds and opens
                    // ParamsActivity on the resulting items, with 1 as the last argument.
                    List<ItemBuilder> data = CommandListFactory.paramsByIds(item.getIds());
                    ParamsActivity.start(this, item.getTitle(), data, 1);
                    break;
                }
                case theFunctionOfFloorBlockingForATimeSlot: {
                    // The time-slot dialog edits a single parameter, id 161. It takes that item
                    // and the choice list built from the same id.
                    ItemBuilder timeSlotParam = CommandListFactory.paramsByIds(new Integer[]{161}).get(0);
                    List choices = CommandListFactory.getCommandList(161);
                    new BitParamsDialog(this, timeSlotParam, choices).setTitle(title).show();
                    break;
                }
                case theFunctionOfFloorBlockingForHours: {
                    new FloorCloseTimeDialog(this).setTitle(title).show();
                    break;
                }
                case hallPortDefinitionOfInput: {
                    openActivity(PortHXActivity.class);
                    break;
                }
                case hallPortDefinitionOfOutput: {
                    openActivity(PortHYActivity.class);
                    break;
                }
                case expiryDateOfMainboard: {
                    new BoardDurationDialog(this).setTitle(title).show();
                    break;
                }
                case floorDisplay:
                    // While the floor display is being read, this entry only shows a waiting toast
                    // and does not open the floor display screen.
                    if (App.readingFloorDisplay) {
                        MessageUtils.showToast(R.string.tip_readingFloorDisplay_wait);
                    } else {
                        openActivity(FloorShowActivity.class);
                    }
                    break;
                // The upward entry passes 0 and the downward entry passes 1. This is the same 0/1
                // split that writeLevelingFineTuning puts after "FK".
                case upwardLevelingFineTuning: {
                    UpDownFineTuningActivity.start(this, 0);
                    break;
                }
                case downwardLevelingFineTuning: {
                    UpDownFineTuningActivity.start(this, 1);
                    break;
                }
                case levelingAdjustment: {
                    openActivity(UpDownUnionTuningActivity.class);
                    break;
                }
                case portDefinitionOfInput: {
                    openActivity(PortXActivity.class);
                    break;
                }
                case statusDisplay:
                    openActivity(StatusShowActivity.class);
                    break;
            }
        });

        // Fills the list for the first time. Later refreshes come only from onRefreshEvent.
        refreshItems();
    }

    @OnClick(R.id.search)
    public void search() {
        openActivity(ParamsSearchActivity.class);
    }

    @OnClick(R.id.imports)
    public void importsTip() {
        // When App.timeoutSeconds equals 2, import is refused at once with the no_write toast and
        // no dialog is shown.
        if (App.timeoutSeconds == 2) {
            MessageUtils.showToast(R.string.no_write);
            return;
        }

        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.imports_f_parameters)
                .addAction(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .addAction(R.string.select_csv, (dialog, which) -> {
                    dialog.dismiss();
                    // Clears App.labelCache before the board is contacted, so the clear happens
                    // even if the status read later fails.
                    App.labelCache.clear();
                    // The status read runs on its own thread. The callbacks update mState and
                    // loadingHelper, and on success they open the file chooser.
                    new Thread(() ->
                            ReadHelper.readAndDispatch(ParamsGroupActivity.this, "A0", true, 2, 500L, new ReadHelper.ReadCallback() {

                                @Override
                                public void onStart() {
                                    mState.showLoadingDialog(R.string.importing);
                                }

                                @Override
                                public void onSuccess(byte[] received) {
                                    // Import only continues when the parsed "A0" reply reports
                                    // inspection. Otherwise no file is offered and the
                                    // not_in_inspection error is shown.
                                    if (StatusParser.parse(received).isInspection()) {
                                        // The chosen file comes back through onFileSelection,
                                        // because this activity is passed as the FileCallback.
                                        new FileChooserDialog.Builder(ParamsGroupActivity.this).extensionsFilter(".csv").show(ParamsGroupActivity.this);
                                    } else {
                                        loadingHelper.showError(R.string.not_in_inspection);
                                    }
                                }

                                @Override
                                public void onError() {
                                    loadingHelper.showError(R.string.readFailed);
                                }

                                @Override
                                public void onFinish() {
                                    // onFinish hides the loading view whatever the result. The
                                    // file chooser, if opened, stays on screen.
                                    mState.hide();
                                }
                            })).start();
                }).show();
    }

    @OnClick(R.id.export)
    public void exportTip() {
        // Export only starts after the user confirms. exportParams then checks the connection
        // itself.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.tip_export_params)
                .addAction(R.string.cancel, ((dialog, which) -> {
                    dialog.dismiss();
                }))
                .addAction(R.string.sure, ((dialog, which) -> {
                    dialog.dismiss();
                    exportParams();
                })).show();
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, because refreshItems changes views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        refreshItems();
    }

    /**
     * Closing the chooser without picking a file needs no action, so this callback is left empty.
     */
    @Override
    public void onFileChooserDismissed(@NonNull FileChooserDialog materialDialog) {

    }

    /**
     * Second confirmation of the import, showing the chosen file's absolute path. Nothing is
     * written to the board until the user confirms here.
     */
    @Override
    public void onFileSelection(@NonNull FileChooserDialog materialDialog, @NonNull File file) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setMessage(getString(R.string.sure_to_imports, file.getAbsolutePath()))
                .addAction(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .addAction(R.string.sure, ((dialog, which) -> {
                    dialog.dismiss();
                    mState.showLoadingDialog(R.string.importing);
                    // importFile blocks on a board request for every row, so it runs off the main
                    // thread. Only the result dialogs are posted back with runOnUiThread.
                    new Thread(() -> {
                        try {
                            importFile(file);
                            runOnUiThread(() -> {
                                mState.hide();
                                new QMUIDialog.MessageDialogBuilder(ParamsGroupActivity.this)
                                        .setMessage(getString(R.string.imports_finish))
                                        .addAction(R.string.sure, (dialog2, which2) -> {
                                            dialog2.dismiss();
                                        }).show();
                            });
                        } catch (Exception e) {
                            // Any exception from importFile ends up here, including CSV, parse and
                            // write failures and the NullPointerException from writeFParameter.
                            // Rows written before the failure stay written on the board.
                            e.printStackTrace();
                            Logger.e(e, Log.getStackTraceString(e));
                            runOnUiThread(() -> {
                                mState.hide();
                                loadingHelper.showError(R.string.imports_failure);
                            });
                        }
                    }).start();
                })).show();
    }

    /**
     * Reads the CSV row by row and sends each row to the board right away, so the import stops at
     * the first exception. Column 0 is the row type, column 1 is a name or index, column 2 is v1
     * and the optional column 3 is v2. This is the same layout exportParams writes.
     */
    private void importFile(File file) throws Exception {
        ICsvListReader reader = null;
        try {
            // Uses the standard CSV preference, matching exportCsv, so quoted fields written on
            // export read back the same way.
            reader = new CsvListReader(new FileReader(file), CsvPreference.STANDARD_PREFERENCE);
            List<String> row;
            while ((row = reader.read()) != null) {
                // stripBom is applied to every field read. The first cell of the file can carry
                // the UTF-8 BOM that exportCsv writes ahead of the first row. A non-numeric type
                // cell throws NumberFormatException and ends the whole import.
                Integer no = Integer.parseInt(FirmwareLoader.stripBom(row.get(0)));
                String name = FirmwareLoader.stripBom(row.get(1));
                String v1 = FirmwareLoader.stripBom(row.get(2));
                // Rows with only three cells, such as the leveling rows, leave v2 empty. A row
                // with fewer than three cells throws IndexOutOfBoundsException at the v1 read.
                String v2 = "";
                if (row.size() > 3) {
                    v2 = FirmwareLoader.stripBom(row.get(3));
                }
                // Row types outside 1 to 6 have no case and are skipped without error.
                switch (no) {
                    case 1: //F参数
                        // The name column holds text such as "F12"; removing "F" and trimming
                        // leaves 12 as the parameter number. The value comes from column 3, where
                        // export puts the formatted value text.
                        writeFParameter(Integer.valueOf(name.replace("F", "").trim()), v2);
                        break;
                    case 2: //指定楼层服务参数
                        // The file stores floors counting from 1 and the board counts from 0, so
                        // floor 1 in the file is sent as index 0. v1 and v2 are the start and end
                        // times.
                        writeFloorBlockingHours(Integer.parseInt(name) - 1, v1, v2);
                        break;
                    case 3: //楼层显示
                        writeFloorDisplay(Integer.parseInt(name) - 1, v1, v2);
                        break;
                    case 4: //上平层微调
                    case 5: //下平层微调
                        // Types 4 and 5 share one writer: 4 becomes type 0 for upward tuning and 5
                        // becomes type 1 for downward tuning.
                        int type = no == 4 ? 0 : 1;
                        writeLevelingFineTuning(type, Integer.parseInt(name) - 1, v1);
                        break;
                    case 6: //输入端口定义
                        // Port rows keep the port number exactly as exported, with no minus one.
                        // Export writes ports 21 to 24 here.
                        writePortDefinition(Integer.parseInt(name), v1, v2);
                        break;
                }
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * 设置输入端口定义
     */
    private void writePortDefinition(int index, String inputHex, String active) throws Exception {
        String msg = getString(R.string.importing)
                + getString(R.string.portDefinitionOfInput)
                + ":" + index;
        runOnUiThread(() -> mState.setLoadingDialogText(msg));
        Log.d("imports----", msg);
        // The value cell is parsed as a decimal Integer before being formatted with toPaddedHex at
        // width 2. The active flag is appended to the frame as read, with no padding.
        byte[] send = ByteUtils.buildFrame("FQ0" + ByteUtils.toPaddedHex(index, 2)
                + ByteUtils.toPaddedHex(Integer.valueOf(inputHex), 2) + active);
        // read returns null when there is no reply, which falls through to the exception below.
        byte[] received = getConnection().read(send, 2);
        if (received != null) {
            // Takes the field after the first two reply bytes. A first field of "F" counts as
            // success.
            List<String> data = ByteUtils.splitFields(2, received, new int[]{1});
            if (data != null && data.get(0).equals("F")) {
                return;
            }
        }

        // Both a missing reply and a reply that does not start with "F" are treated as a failed
        // write.
        throw new Exception();
    }

    /**
     * 设置上平层微调，下平层微调
     *
     * @param type  0：上平层，1：下平层
     */
    private void writeLevelingFineTuning(int type, int index, String value) throws Exception {
        String msg = getString(R.string.importing)
                + getString(type == 0 ? R.string.upwardLevelingFineTuning :
                R.string.downwardLevelingFineTuning)
                + ":" + (index + 1);
        runOnUiThread(() -> mState.setLoadingDialogText(msg));
        Log.d("imports----", msg);
        // The wire value is the file value plus 20, and export subtracts 20 again. For example, a
        // file value of -3 is sent as 17, and reading 17 back exports -3.
        byte[] send = ByteUtils.buildFrame("FK" + type + ByteUtils.toPaddedHex(index, 2)
                + ByteUtils.toPaddedHex(Integer.valueOf(value) + 20, 2));
        byte[] received = getConnection().read(send, 2);
        if (received != null) {
            List<String> data = ByteUtils.splitFields(2, received, new int[]{1});
            if (data != null && data.get(0).equals("F")) {
                return;
            }
        }

        throw new Exception();
    }

    /**
     * 设置楼层显示
     */
    private void writeFloorDisplay(int index, String left, String right) throws Exception {
        String msg = getString(R.string.importing) + getString(R.string.floorDisplay) + ":" + (index + 1);
        runOnUiThread(() -> mState.setLoadingDialogText(msg));
        Log.d("imports----", msg);
        // Both cells are padded with spaces to a width of 2 before lookup in DisplayCodeTable.
        left = ByteUtils.padLeft(left, " ", 2);
        right = ByteUtils.padLeft(right, " ", 2);
        Byte leftCode = DisplayCodeTable.encode(left);
        Byte rightCode = DisplayCodeTable.encode(right);
        // A character with no display code aborts the import before anything is sent for this
        // floor.
        if (leftCode == null || rightCode == null) {
            throw new Exception();
        }
        String leftHex = HexUtils.toHex(new byte[]{leftCode});
        String rightHex = HexUtils.toHex(new byte[]{rightCode});
        byte[] send = ByteUtils.buildFrame("FV" + ByteUtils.toPaddedHex(index, 2) + leftHex + rightHex);
        byte[] received = getConnection().read(send, 2);
        // Unlike the port and tuning writers, success here is judged from getResultCode rather
        // than splitFields.
        if (received != null && ByteUtils.getResultCode(received).equals("F")) {
            return;
        }

        throw new Exception();
    }

    /**
     * 写F参数
     */
    public void writeFParameter(Integer paramName, String value) throws Exception {
        runOnUiThread(() -> mState.setLoadingDialogText(getString(R.string.importing) + getString(R.string.fParameters) + ":F" + paramName));
        // The parameter number goes on the wire as a width-4 toPaddedHex field, and the value goes
        // as another width-4 field.
        String name = ByteUtils.toPaddedHex(paramName, 4);
        // parseValue converts the CSV's formatted value text back to the raw number for this
        // parameter. A null result means the text could not be converted, and the
        // NullPointerException below reports it as a failed import.
        Integer v = CommandListFactory.parseValue(paramName, value);
        if (v == null) {
            throw new NullPointerException();
        }

        // Frame layout: "F5", then the parameter number, then the raw value.
        byte[] send = ByteUtils.buildFrame("F5" + name + ByteUtils.toPaddedHex(v, 4));
        byte[] received = getConnection().read(send, 2);
        if (received != null) {
            List<String> data = ByteUtils.splitFields(2, received, new int[]{1});
            if (data != null && data.get(0).equals("F")) {
                return;
            }
        }

        throw new Exception();
    }

    /**
     * 指定楼层服务参数
     */
    public void writeFloorBlockingHours(int index, String startTime, String endTime) throws Exception {
        String msg = getString(R.string.importing) + getString(R.string.theFunctionOfFloorBlockingForHours) + ":" + (index + 1);
        Log.d("imports----", msg);
        runOnUiThread(() -> mState.setLoadingDialogText(msg));
        String name = ByteUtils.toPaddedHex(index, 2);
        // Times are parsed as decimal, so the exported text "0830" becomes 830 before toPaddedHex
        // at width 4. This mirrors the decimal conversion in exportParams.
        byte[] send = ByteUtils.buildFrame("FC" + name + ByteUtils.toPaddedHex(Integer.parseInt(startTime), 4)
                + ByteUtils.toPaddedHex(Integer.parseInt(endTime), 4));
        byte[] received = getConnection().read(send, 2);
        // Success is judged from the result code of the reply, the same way writeFloorDisplay does
        // it.
        if (received != null && ByteUtils.getResultCode(received).equals("F")) {
            return;
        }

        throw new Exception();
    }

    /**
     * 导出参数
     */
    public void exportParams() {
        // Without a connection, the user only gets a toast and no thread or loading view is
        // started.
        if (!getConnection().isConnected()) {
            MessageUtils.showToast(R.string.no_connection);
            return;
        }

        // This view stays up until exportCsv hides it on success or the catch below hides it on
        // failure.
        mState.showLoadingDialog(getString(R.string.exporting));
        new Thread(() -> {
            try {
                // Starts from every F parameter in ParamTable.all, and then adds F56 and F57.
                // Those two are read by the same loop, using their hints "56" and "57".
                List<ItemBuilder> params = CommandListFactory.paramsByIds(CommandListFactory.ParamTable.all.getIds());
                params.add(new ItemBuilder("F56").withTitle("").withHint("56"));
                params.add(new ItemBuilder("F57").withTitle("").withHint("57"));
                List<List<Object>> data = new ArrayList<>();
                for (int i = 0; i < params.size(); i++) {
                    // Leaving the screen stops the export here without writing a file, and the
                    // loading view gives way to the failure toast.
                    if (!isResumed) {
                        throw new Exception();
                    }

                    ItemBuilder item = params.get(i);
                    // The hint carries the parameter number. It is used for the "A5" request, for
                    // formatValue and for the label lookup.
                    int index = Integer.parseInt(item.getHint());
                    //读取F参数
                    runOnUiThread(() -> mState.setLoadingDialogText(getString(R.string.exporting) + getString(R.string.fParameters) + ":F" + index));
                    // Each parameter is requested on its own. A missing reply aborts the whole
                    // export and no file is written.
                    byte[] send = ByteUtils.buildFrame("A5" + ByteUtils.toPaddedHex(index, 4));
                    byte[] received = getConnection().read(send, 6);
                    if (received == null) {
                        throw new Exception();
                    }
                    // The second field of the reply holds the raw value, parsed from hex.
                    // formatValue then turns it into the text that import reads back through
                    // parseValue.
                    List<String> fields = ByteUtils.splitFields(2, received, 4, 4);
                    Integer value = ByteUtils.parseHexInteger(fields.get(1));
                    String valueText = CommandListFactory.formatValue(index, value);
                    // The type label comes from labels, indexed through labelIndexes by parameter
                    // number, and is trimmed before it is stored in column 4.
                    String typeName = new CommandListFactory().labels[CommandListFactory.labelIndexes[index]];
                    data.add(Arrays.asList(1, item.getName(), item.getTitle(), valueText, typeName.trim()));
                }

                //指定楼层服务参数
                int max = BatchReader.readRegisterSum(getConnection());
                for (int i = 0; i < max; i++) {
                    if (!isResumed) {
                        throw new Exception();
                    }

                    int index = i + 1;
                    runOnUiThread(() -> mState.setLoadingDialogText(getString(R.string.exporting) + getString(R.string.theFunctionOfFloorBlockingForHours) + ":" + index));
                    // Floors are requested counting from 0 but written to the file counting from
                    // 1, the reverse of the minus one in importFile.
                    byte[] send = ByteUtils.buildFrame("AC" + ByteUtils.toPaddedHex(i, 2));
                    byte[] received = getConnection().read(send, 4);
                    if (received == null) {
                        throw new Exception();
                    }
                    List<String> fields = ByteUtils.splitFields(2, received, 2, 4, 4);
                    // Both times go into the file as the decimal number HHMM in four digits, as
                    // the import reads them.
                    String startTime = ByteUtils.hexToDecimal(fields.get(1));
                    String endTime = ByteUtils.hexToDecimal(fields.get(2));
                    startTime = ByteUtils.padLeft(startTime, 4);
                    endTime = ByteUtils.padLeft(endTime, 4);
                    // Type 2 row: floor, start time, end time. import passes these on as index, v1
                    // and v2.
                    data.add(Arrays.asList(2, index, startTime, endTime));
                }

                //楼层显示
                for (int i = 0; i < max; i++) {
                    if (!isResumed) {
                        throw new Exception();
                    }

                    int index = i + 1;
                    runOnUiThread(() -> mState.setLoadingDialogText(getString(R.string.exporting) + getString(R.string.floorDisplay) + ":" + index));
                    // "AL" reads both display codes of one floor. toDisplayPair turns them into
                    // the two characters that writeFloorDisplay later encodes again.
                    byte[] send = ByteUtils.buildFrame("AL" + ByteUtils.toPaddedHex(i, 2));
                    byte[] received = getConnection().read(send, 4);
                    if (received == null) {
                        throw new Exception();
                    }
                    List<String> fields = ByteUtils.splitFields(2, received, 2, 4);
                    String[] show = DisplayCodeTable.toDisplayPair(fields.get(1));
                    data.add(Arrays.asList(3, index, show[0], show[1]));
                }

                //上平层微调
                for (int i = 0; i < max; i++) {
                    if (!isResumed) {
                        throw new Exception();
                    }

                    int index = i + 1;
                    runOnUiThread(() -> mState.setLoadingDialogText(getString(R.string.exporting) + getString(R.string.upwardLevelingFineTuning) + ":" + index));
                    byte[] send = ByteUtils.buildFrame("AK0" + ByteUtils.toPaddedHex(i, 2));
                    byte[] received = getConnection().read(send, 4);
                    if (received == null) {
                        throw new Exception();
                    }
                    // The tuning replies are split at offset 3, not 2. The second field holds the
                    // stored value, which still carries the plus-20 offset.
                    List<String> fields = ByteUtils.splitFields(3, received, 2, 2);
                    Integer value = ByteUtils.parseHexInteger(fields.get(1));
                    // Subtracting 20 undoes the offset added by writeLevelingFineTuning, so the
                    // file holds the signed tuning value.
                    data.add(Arrays.asList(4, index, value - 20));
                }

                //下平层微调
                for (int i = 0; i < max; i++) {
                    if (!isResumed) {
                        throw new Exception();
                    }

                    int index = i + 1;
                    runOnUiThread(() -> mState.setLoadingDialogText(getString(R.string.exporting) + getString(R.string.downwardLevelingFineTuning) + ":" + index));
                    byte[] send = ByteUtils.buildFrame("AK1" + ByteUtils.toPaddedHex(i, 2));
                    byte[] received = getConnection().read(send, 4);
                    if (received == null) {
                        throw new Exception();
                    }
                    List<String> fields = ByteUtils.splitFields(3, received, 2, 2);
                    Integer value = ByteUtils.parseHexInteger(fields.get(1));
                    data.add(Arrays.asList(5, index, value - 20));
                }

                //输入端口定义
                for (int i = 21; i < 25; i++) {
                    if (!isResumed) {
                        throw new Exception();
                    }
                    byte[] send = ByteUtils.buildFrame("AQ0" + ByteUtils.toPaddedHex(i, 2));
                    byte[] received = getConnection().read(send, 4);
                    if (received == null) {
                        throw new Exception();
                    }
                    // The fields are split as 2, 2 and 1 after offset 3. The middle field is the
                    // port value, read as hex, and the one-character field is the active flag.
                    List<String> fields = ByteUtils.splitFields(3, received, 2, 2, 1);
                    Integer value = ByteUtils.parseHexInteger(fields.get(1));
                    String active = fields.get(2);
                    // The value is stored as a decimal Integer. writePortDefinition parses it with
                    // Integer.valueOf, so the two sides agree.
                    data.add(Arrays.asList(6, i, value, active));
                }

                // Reached only after every read has succeeded. All rows are held in memory until
                // this single write.
                exportCsv(data);
            } catch (Exception e) {
                // A read failure and leaving the screen end the same way: the loading view is
                // hidden and the generic failure toast is shown.
                runOnUiThread(() -> {
                    mState.hide();
                    MessageUtils.showToast(R.string.failure);
                });

                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 导出到CSV格式文件
     */
    public void exportCsv(List<List<Object>> rows) throws IOException {
        // The timestamp keeps file names from colliding between exports. The device name has its
        // spaces removed, so "Board 1" gives "parameters_Board1_" followed by the time.
        String time = (String) DateFormat.format("yyyyMMdd-HHmmss", new Date());
        String fileName = String.format("parameters_%s_%s",
                getConnection().getDeviceName().replace(" ", ""),
                time);
        // The file is written straight to the root of external storage with a ".csv" extension.
        // The rename below works in the same directory.
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + fileName + ".csv";
        ICsvListWriter writer = null;
        try {
            // The BOM is written before CsvListWriter wraps the stream, so it comes ahead of the
            // first row. importFile strips it again with stripBom.
            OutputStreamWriter ow = new OutputStreamWriter(new FileOutputStream(new File(filePath)), "UTF-8");
            //写入 UTF-8 BOM (0xEF 0xBB 0xBF)
            ow.write(new String(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}));

            writer = new CsvListWriter(ow, CsvPreference.STANDARD_PREFERENCE);
            for (List<Object> row : rows) {
                writer.write(row);
            }
        } finally {
            // Closing the CSV writer also closes the underlying OutputStreamWriter. If the writer
            // was never created, for example because the file could not be opened, nothing is
            // closed here and the exception goes to exportParams.
            if (writer != null) {
                writer.close();
            }
        }

        //弹窗提示，重命名
        runOnUiThread(() -> {
            // The loading view is hidden only after the file is complete. The rename dialog then
            // opens with the generated name filled in.
            mState.hide();
            //输入框
            QMUIDialog.EditTextDialogBuilder inputDialog = new QMUIDialog.EditTextDialogBuilder(ParamsGroupActivity.this);
            EditText mDialogEdit = inputDialog.getEditText();
            mDialogEdit.setText(fileName);
            inputDialog.setTitle(R.string.edit_file_name)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .addAction(R.string.sure, (dialog, which) -> {
                        String inputFileName = mDialogEdit.getText().toString();
                        String newFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + inputFileName + ".csv";
                        // Keeping the suggested name skips every check and the rename, and the
                        // file stays at filePath, which then equals newFilePath.
                        if (!fileName.equals(inputFileName)) {
                            // An empty name, a name already in use, or a failed rename each show a
                            // toast and return before dismiss, so the dialog stays open for
                            // another try.
                            if (inputFileName.length() == 0) {
                                MessageUtils.showToast(R.string.file_name_should_not_null);
                                return;
                            }
                            if (FileUtils.isFileExists(newFilePath)) {
                                MessageUtils.showToast(R.string.file_name_existed);
                                return;
                            }
                            // rename takes only the new file name, not a full path, so the file
                            // stays in the same directory.
                            if (!FileUtils.rename(filePath, inputFileName + ".csv")) {
                                MessageUtils.showToast(R.string.file_rename_failed);
                                return;
                            }
                        }

                        // Reached only when the file really is at newFilePath, so the success
                        // message and the share intent point to the right file.
                        dialog.dismiss();
                        new QMUIDialog.MessageDialogBuilder(ParamsGroupActivity.this)
                                .setTitle(R.string.tip_export_success)
                                .setMessage(getString(R.string.tip_export_save, newFilePath))
                                .addAction(0, R.string.share, 2, ((d, which2) -> {
                                    d.dismiss();
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.setType("text/plain");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.parameter));
                                    // The share sheet gets the CSV as a file URI stream, sent as
                                    // text/plain, with a subject made from the app name and the
                                    // parameter label.
                                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(newFilePath)));
                                    startActivity(Intent.createChooser(intent, getString(R.string.share)));
                                }))
                                .addAction(R.string.sure, (d, which2) -> {
                                    d.dismiss();
                                }).show();
                    }).show().setCanceledOnTouchOutside(false);
        });
    }

    /**
     * Rebuilds the whole list; called from initData and on every RefreshEvent, so it must stay
     * idempotent.
     */
    private void refreshItems() {
        // Car mode hides import and export, so neither can be started from this screen there.
        mImports.setVisibility(App.isCarMode() ? View.GONE : View.VISIBLE);
        mExport.setVisibility(App.isCarMode() ? View.GONE : View.VISIBLE);

        // Clearing first keeps repeated refreshes from appending duplicate sections.
        sectionItems.clear();
        sectionItems.add(new DebugSection(getString(R.string.fParameters)));
        for (CommandListFactory.ParamTable item : CommandListFactory.ParamTable.values()) {
            // In car mode, tables scoped to main are skipped. Otherwise, tables scoped to car are
            // skipped. Tables with any other scope show in both modes.
            if (App.isCarMode() ? item.getScope() == ScopeMode.main : item.getScope() == ScopeMode.car) {
                continue;
            }
            String name = item.getLabel().localize();
            // Each F-parameter group carries its id array. The click handler passes it to
            // paramsByIds.
            sectionItems.add(new DebugSection(name, DebugSection.SectionType.defaultFloor, item.getIds()));
        }
        // Title-only DebugSection entries are the headers that the click handler ignores.
        sectionItems.add(new DebugSection(getString(R.string.serviceFloorForHours)));
        sectionItems.add(new DebugSection(getString(R.string.theFunctionOfFloorBlockingForATimeSlot), DebugSection.SectionType.theFunctionOfFloorBlockingForATimeSlot));
        sectionItems.add(new DebugSection(getString(R.string.theFunctionOfFloorBlockingForHours), DebugSection.SectionType.theFunctionOfFloorBlockingForHours));
        sectionItems.add(new DebugSection(getString(R.string.levelingAdjustment)));
        sectionItems.add(new DebugSection(getString(R.string.levelingAdjustment), DebugSection.SectionType.levelingAdjustment));
        sectionItems.add(new DebugSection(getString(R.string.upwardLevelingFineTuning), DebugSection.SectionType.upwardLevelingFineTuning));
        sectionItems.add(new DebugSection(getString(R.string.downwardLevelingFineTuning), DebugSection.SectionType.downwardLevelingFineTuning));
        sectionItems.add(new DebugSection(getString(R.string.portDefinition)));
        // The input port definition entry is only added outside car mode. The hall port entries
        // appear in both modes.
        if (!App.isCarMode()) {
            sectionItems.add(new DebugSection(getString(R.string.portDefinitionOfInput), DebugSection.SectionType.portDefinitionOfInput));
        }
        sectionItems.add(new DebugSection(getString(R.string.hallPortDefinitionOfInput), DebugSection.SectionType.hallPortDefinitionOfInput));
        sectionItems.add(new DebugSection(getString(R.string.hallPortDefinitionOfOutput), DebugSection.SectionType.hallPortDefinitionOfOutput));
        sectionItems.add(new DebugSection(getString(R.string.other)));
        sectionItems.add(new DebugSection(getString(R.string.floorDisplay), DebugSection.SectionType.floorDisplay));
        sectionItems.add(new DebugSection(getString(R.string.statusDisplay), DebugSection.SectionType.statusDisplay));
        // One full notify after the rebuild, because the list contents may have changed
        // completely.
        sectionAdapter.notifyDataSetChanged();
    }
}
