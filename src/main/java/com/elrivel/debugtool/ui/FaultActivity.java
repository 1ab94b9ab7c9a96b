/*
 * Shows the device's stored fault records in a list and can export them as CSV. loadFaults clears
 * the shared faults list and, on a background thread, reads records 0 to 19 one at a time,
 * decoding each reply into an ItemInfo with number, fault code, sub-code, display code, time and
 * catalog text. startPolling keeps reading on a second thread every 800 ms while the activity is
 * resumed, and starts a full reload when the time field it reads differs from the one saved from
 * record 0. The volatile loading flag ties these together: it pauses polling during a load and
 * makes exportFaults refuse to run. initData must create the adapter before the first load, since
 * every decoded row notifies it.
 */
package com.elrivel.debugtool.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.format.DateFormat;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.hongyan.QVMProtect;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.factory.DisplayCodeTable;
import com.elrivel.debugtool.factory.FaultCatalog;
import com.elrivel.debugtool.model.FaultCode;
import com.elrivel.debugtool.model.ItemInfo;
import com.elrivel.debugtool.ui.adapter.FaultListAdapter;
import com.elrivel.debugtool.ui.component.StateFrameLayout;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.MessageUtils;
import com.elrivel.debugtool.reader.ReadHelper;

import org.supercsv.io.CsvListWriter;
import org.supercsv.prefs.CsvPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@QVMProtect
public class FaultActivity extends BaseActivity {
    @BindView(R.id.state)
    StateFrameLayout mState;
    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * Built in initData over the faults list itself, so rows change by adding to or clearing
     * faults and then calling notifyDataSetChanged.
     */
    private FaultListAdapter faultAdapter;
    /**
     * Shared by the loader thread, the adapter and exportFaults; loadFaults clears it and appends
     * one row per successful read, so a full pass leaves at most 20 rows.
     */
    private List<ItemInfo> faults = new ArrayList<>();
    /**
     * Raw field 5 of record 0 from the latest load; the poller reloads whenever the field it reads
     * differs from this.
     */
    private String lastFaultContent = "";
    /**
     * Volatile because the loader thread writes it while the polling thread and exportFaults read
     * it; while true, polling skips its read and export is refused.
     */
    private volatile boolean loading = false;


    private void loadFaults() {
        // Set before the list is cleared so that export and the poller see the reload at once.
        loading = true;
        faults.clear();
        faultAdapter.notifyDataSetChanged();
        mState.showLoadingPage();
        new Thread(() -> {
            // Indexes 0 to 19 are read in order; each index is passed to ReadHelper as text built
            // with ByteUtils.formatNumber(i, 2).
            for (int i = 0; i < 20; i++) {
                // Ends the pass early once the activity is no longer resumed; rows read so far
                // stay in the list.
                if (!isResumed) break;
                // Effectively final copy so the callback can use the index for its error text and
                // for the record-0 check.
                int finalI = i;
                ReadHelper.readNonForcedDefault(this, "" + ByteUtils.formatNumber(finalI, 2), new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(byte[] data) {
                        // Six fields of widths 2, 4, 2, 2, 4 and 12 are taken from the reply:
                        // number, fault code, two sub-code parts, display code and time; with
                        // description and reason from FaultCatalog they make the seven export
                        // columns.
                        List<String> split = ByteUtils.splitFields(2, data, 2, 4, 2, 2, 4, 12);
                        ItemInfo dataFault = new ItemInfo();
                        dataFault.setName(ByteUtils.hexToDecimal(split.get(0)));
                        dataFault.setHint(ByteUtils.hexToDecimal(split.get(1)));
                        // Both sub-code parts are converted to decimal and padded; for example,
                        // parts "05" and "12" show as "05 12" in the value but are looked up in
                        // the catalog as "0512".
                        String subCodeHigh = ByteUtils.padLeft(ByteUtils.hexToDecimal(split.get(2)), 2);
                        String subCodeLow = ByteUtils.padLeft(ByteUtils.hexToDecimal(split.get(3)), 2);
                        dataFault.setValue(subCodeHigh + " " + subCodeLow);
                        dataFault.setUnit(DisplayCodeTable.decode(split.get(4)));
                        dataFault.setTag(ByteUtils.parseTime(split.get(5)));
                        // Linear scan of the catalog: the first entry whose code equals the joined
                        // sub-code wins, and if none matches the row keeps no description or
                        // remark.
                        for (FaultCode faultCode : FaultCatalog.faults) {
                            if (faultCode.getCode().equals(subCodeHigh + subCodeLow)) {
                                // The default locale's language picks the primary or the secondary
                                // text of the matched entry.
                                if (Locale.getDefault().getLanguage().equals("")) {
                                    dataFault.setDescription(faultCode.getPrimaryContent());
                                    dataFault.setRemark(faultCode.getPrimaryReason());
                                } else {
                                    dataFault.setDescription(faultCode.getSecondaryContent());
                                    dataFault.setRemark(faultCode.getSecondaryReason());
                                }
                                break;
                            }
                        }
                        // Rows are appended in the order replies arrive, and the adapter is told
                        // that the whole data set changed.
                        faults.add(dataFault);
                        faultAdapter.notifyDataSetChanged();
                        // Only record 0 sets the reference, and it keeps the raw field rather than
                        // the parsed time so it compares directly with what the poller reads.
                        if (finalI == 0) {
                            lastFaultContent = split.get(5);
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed index shows an error naming that index, and the loop moves on
                        // to the next one.
                        loadingHelper.showError(getString(R.string.tip_no_failure, finalI));
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
            // Cleared once the loop ends, whether it ran all 20 indexes or broke early, which lets
            // polling and export run again.
            loading = false;
            // The loader runs off the main thread, so hiding the loading page is posted to the UI
            // thread.
            runOnUiThread(mState::hide);
        }).start();
    }

    /**
     * Runs one background loop for as long as the activity stays resumed; once isResumed turns
     * false the thread ends, and only initData starts it here.
     */
    private void startPolling() {
        new Thread(() -> {
            while (isResumed) {
                // During a reload the loop skips both the read and the sleep, so it reads again as
                // soon as loading clears.
                if (loading) continue;
                ReadHelper.readNonForcedDefault(this, "", new ReadHelper.ReadCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(byte[] data) {
                        // Same six-field layout as loadFaults, so field 5 is the raw time compared
                        // with lastFaultContent.
                        List<String> split = ByteUtils.splitFields(2, data, 2, 4, 2, 2, 4, 12);
                        if (!split.get(5).equals(lastFaultContent)) {
                            // A differing time field triggers a full clear and re-read; loadFaults
                            // sets loading, which holds this loop off until that pass ends.
                            loadFaults();
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
                // Waits 800 ms between polls.
                sleep(800L);
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fault;
    }

    @Override
    protected void initData() {
        // The adapter must exist before loadFaults, which notifies it; polling starts right after
        // the first load begins and waits while loading is true.
        faultAdapter = new FaultListAdapter(faults);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(faultAdapter);
        loadFaults();
        startPolling();
    }

    /**
     * Refuses to run during a load or when there are no rows, writes every row to a CSV file at
     * the external storage root, then asks for a final file name and offers to share the file.
     */
    public void exportFaults() {
        if (loading) {
            MessageUtils.showToast(R.string.tip_reading_wait);
            return;
        }
        if (faults.size() == 0) {
            MessageUtils.showToast(R.string.tip_none_export);
            return;
        }
        String currentTimeStr = (String) DateFormat.format("", new Date());
        // The base name joins "faults_", the device name with spaces removed and the formatted
        // current time; for example, device "Car Box" gives "faults_CarBox_" followed by the time.
        String name = String.format("faults_%s_%s", getConnection().getDeviceName().replace(" ", ""), currentTimeStr);
        String fileName = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + name + ".csv";
        // Each row holds name, hint, value, unit, tag, description and remark, in the same order
        // as the header columns written below.
        List<List<Object>> resultList = new ArrayList<>();
        for (ItemInfo itemInfo : faults) {
            resultList.add(Arrays.asList(itemInfo.getName(), itemInfo.getHint(), itemInfo.getValue(), itemInfo.getUnit(),
                    itemInfo.getTag(), itemInfo.getDescription(), itemInfo.getRemark()));
        }
        CsvListWriter writer = null;
        try {
            // The file is written as UTF-8, and FileOutputStream overwrites any file already at
            // this path.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(new File(fileName)), "UTF-8");
            outputStreamWriter.write(new String(new byte[]{}));
            writer = new CsvListWriter(outputStreamWriter, CsvPreference.STANDARD_PREFERENCE);
            String[] header = {getString(R.string.no), getString(R.string.faultCode), getString(R.string.subCode), getString(R.string.floor),
                    getString(R.string.faultTime), getString(R.string.faultContent), getString(R.string.faultReason)};
            writer.writeHeader(header);
            for (List<Object> objects : resultList) {
                writer.write(objects);
            }
        } catch (Exception e) {
            // Any failure while opening or writing shows a failure toast and returns before the
            // rename dialog appears.
            MessageUtils.showToast(R.string.failure);
            e.printStackTrace();
            return;
        } finally {
            // Closing the CSV writer also flushes and closes the stream beneath it; writer is
            // still null if the failure came before it was created.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The rename dialog is prefilled with the generated name, and the file already exists on
        // disk under that name.
        QMUIDialog.EditTextDialogBuilder editBuilder = new QMUIDialog.EditTextDialogBuilder(this);
        EditText editText = editBuilder.getEditText();
        editText.setText(name);
        editBuilder
                .setTitle(R.string.edit_file_name)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(R.string.sure, (dialog, index) -> {
                    String newName = editText.getText().toString();
                    String newFileName = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + newName + ".csv";
                    // An unchanged name skips every check and keeps the file as written.
                    if (!name.equals(newName)) {
                        // Each rejected case returns without dismissing, so the dialog stays open
                        // for another try.
                        if (newName.length() == 0) {
                            MessageUtils.showToast(R.string.file_name_should_not_null);
                            return;
                        }

                        if (FileUtils.isFileExists(newFileName)) {
                            MessageUtils.showToast(R.string.file_name_existed);
                            return;
                        }
                        // FileUtils.rename takes the full old path but only the new file name, so
                        // the file stays in the same directory.
                        boolean success = FileUtils.rename(fileName, newName + ".csv");
                        if (!success) {
                            MessageUtils.showToast(R.string.file_rename_failed);
                            return;
                        }
                    }
                    dialog.dismiss();
                    // The success message shows newFileName, which equals fileName when the name
                    // was left unchanged.
                    new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.tip_export_success)
                            .setMessage(getString(R.string.tip_export_save, newFileName))
                            .addAction(0, R.string.share, 2, (successDialog, successIndex) -> {
                                successDialog.dismiss();
                                // Shares the file as a file Uri of type text/plain through the
                                // system chooser.
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.fault));
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(newFileName)));
                                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                            })
                            .addAction(R.string.sure, (successDialog, successIndex) -> {
                                successDialog.dismiss();
                            })
                            .show();
                })
                .show()
                .setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.export)
    public void export() {
        // Asks for confirmation first; only the confirm action calls exportFaults, after
        // dismissing this dialog.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.tip_export)
                .addAction(R.string.cancel, (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction(R.string.sure, (dialog, index) -> {
                    dialog.dismiss();
                    exportFaults();
                })
                .show();
    }
}
