/*
 * Shows the current speed above a line chart of speed samples, in a dialog with screenshot and
 * export buttons. onBuildBody builds the speed row and then the chart, and both are needed before
 * addSpeedPoint can run. Each accepted sample is appended to speedEntries, which feeds both the
 * chart's single data set and the CSV export. The screenshot button saves the content area as a
 * JPEG and asks the media scanner to index it. Export first asks for confirmation, then writes the
 * CSV, offers a rename and finally offers to share the file.
 */
package com.elrivel.debugtool.ui.monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.app.App;
import com.elrivel.debugtool.ui.component.ScrollDialog;
import com.elrivel.debugtool.util.MessageUtils;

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

public class SpeedCurvePanel extends ScrollDialog {

    private LineChart lineChart;
    /**
     * One entry per accepted sample. x is the 1-based sample number, y is the speed and data is
     * the time in milliseconds as text.
     */
    private ArrayList<Entry> speedEntries;
    private TextView speedText;

    public SpeedCurvePanel(Context context) {
        super(context);
        speedEntries = new ArrayList<>();
        // Renders contentLayout to a bitmap named by the current millis under DCIM/Screenshots. If
        // the save fails, a failure toast is shown and nothing is broadcast.
        addButton(R.string.screenshot, (dialog, which) -> {
            Bitmap bitmap = ImageUtils.view2Bitmap(contentLayout);
            String dirPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Screenshots" + File.separator;
            String outPutPath = dirPath + System.currentTimeMillis() + ".jpg";
            if (!ImageUtils.save(bitmap, outPutPath, Bitmap.CompressFormat.JPEG)) {
                MessageUtils.showToast(R.string.failure);
                return;
            }
            // The scan broadcast lets gallery apps see the new file without waiting for a rescan.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(outPutPath)));
            context.sendBroadcast(intent);
            MessageUtils.showDialog(context, R.string.screenshotSuccess);
        });
        // Export opens a confirm dialog. exportCsv only runs after the user picks sure.
        addButton(R.string.export, (dialog, which) -> new QMUIDialog.MessageDialogBuilder(this.context).setTitle(R.string.tip_export).addAction(R.string.cancel, (cancelDialog, index) -> cancelDialog.dismiss()).addAction(R.string.sure, (sureDialog, index) -> {
            sureDialog.dismiss();
            exportCsv();
        }).show());
    }

    private void exportCsv() {
        // With no samples, no file is created and no rename dialog appears.
        if (speedEntries.size() == 0) {
            MessageUtils.showToast(R.string.tip_none_export);
            return;
        }
        String timeStr = (String) DateFormat.format("yyyyMMdd-HHmmss", new Date());
        // Spaces are stripped from the device name, so "Car A" gives "speed_CarA_" followed by the
        // timestamp. The file goes to the external storage root.
        String fileName = String.format("speed_%s_%s", App.getInstance().getConnection().getDeviceName().replace(" ", ""), timeStr);
        final String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName + ".csv";
        //数据
        List<List<Object>> data = new ArrayList<>();
        for (Entry entry : speedEntries) {
            // Each row is x, y and the millis text, matching the header written below.
            data.add(Arrays.asList(entry.getX(), entry.getY(), entry.getData()));
        }

        CsvListWriter writer = null;
        try {
            OutputStreamWriter exportWriter = new OutputStreamWriter(new FileOutputStream(new File(filePath)), "UTF-8");
            //加上UTF-8文件的标识字符
            exportWriter.write(new String(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF}));
            writer = new CsvListWriter(exportWriter, CsvPreference.STANDARD_PREFERENCE);
            // 标题
            String[] titles = {"x", "y", "date"};
            writer.writeHeader(titles);
            // 内容
            for (List<Object> datum : data) {
                writer.write(datum);
            }
        } catch (Exception e) {
            MessageUtils.showToast(R.string.failure);
            e.printStackTrace();
            return;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The rename dialog is pre-filled with the generated name and cannot be dismissed by
        // tapping outside.
        final QMUIDialog.EditTextDialogBuilder nameDialog = new QMUIDialog.EditTextDialogBuilder(context);
        EditText editText = nameDialog.getEditText();
        editText.setText(fileName);
        nameDialog
                .setTitle(R.string.edit_file_name)
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction(R.string.sure,
                        (renameDialog, index) -> {
                            String text = editText.getText().toString();
                            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + text + ".csv";
                            // An unchanged name skips every check and the rename. An empty name, a
                            // name already taken, or a failed rename each show a toast and return
                            // before dismiss, so the dialog stays open for another try.
                            if (!fileName.equals(text)) {
                                if (text.length() == 0) {
                                    MessageUtils.showToast(R.string.file_name_should_not_null);
                                    return;
                                }
                                if (FileUtils.isFileExists(path)) {
                                    MessageUtils.showToast(R.string.file_name_existed);
                                    return;
                                }
                                boolean renamed = FileUtils.rename(filePath, text + ".csv");
                                if (!renamed) {
                                    MessageUtils.showToast(R.string.file_rename_failed);
                                    return;
                                }
                            }
                            renameDialog.dismiss();
                            // The message shows the final path. Share sends that file as a stream
                            // through a chooser, and sure just closes the message.
                            new QMUIDialog.MessageDialogBuilder(context).setTitle(R.string.tip_export_success).setMessage(context.getString(R.string.tip_export_save, path)).addAction(0, R.string.share, 2, (shareDialog, actionIndex) -> {
                                shareDialog.dismiss();
                                //分享
                                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + context.getString(R.string.speedCurve));
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
                            }).addAction(R.string.sure, (sureDialog, actionIndex) -> sureDialog.dismiss()).show();

                        })
                .show().setCanceledOnTouchOutside(false);
    }

    /**
     * Adds a speed unit label with extraLargeSpacing above it, then a full-width 300dp line chart
     * with a marker view for touched points.
     */
    public void addChart() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,extraLargeSpacing,0, 0);
        TextView unitTextView = new TextView(context);
        unitTextView.setText(context.getString(R.string.speed) + " m/s");
        unitTextView.setLayoutParams(layoutParams);
        contentLayout.addView(unitTextView);

        //chart
        LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(300));
        lineChart = new LineChart(context);
        lineChart.setLayoutParams(chartParams);
        lineChart.getDescription().setEnabled(false);
        ChartMarkerView mv = new ChartMarkerView(context);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart

        XAxis xAxis;
        {   // // X-Axis Style // //
            xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            // Granularity 1 keeps x labels at whole sample numbers, which match the 1-based x
            // values.
            xAxis.setGranularity(1f);
            xAxis.setTextColor(Color.WHITE);
        }

        YAxis yAxis;
        {   // // Y-Axis Style // //
            yAxis = lineChart.getAxisLeft();
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            yAxis.setTextColor(ColorTemplate.getHoloBlue());

            yAxis.setDrawGridLines(true);
            yAxis.setGranularityEnabled(true);
            // This gray3 colour replaces the holo blue set a few lines above, so the labels end up
            // gray3.
            yAxis.setTextColor(ContextCompat.getColor(context, R.color.gray3));

        }

        //right y-axis
        lineChart.getAxisRight().setEnabled(false);

        contentLayout.addView(lineChart);
    }

    /**
     * A zero that follows a zero is dropped: nothing is added and the speed text is left as it
     * was. For example, samples 0, 0, 0, 1.2 store only 0 at x=1 and 1.2 at x=2.
     */
    public void addSpeedPoint(float y) {
        if (speedEntries.size() > 0) {
            float preY = speedEntries.get(speedEntries.size() - 1).getY();
            if (preY == 0 && y == 0) {
                return;
            }
        }
        // Because x is the list size plus 1, stored points stay numbered 1, 2, 3 with no gaps,
        // even after zeros are skipped.
        float x = speedEntries.size() + 1;
        long time = System.currentTimeMillis();
        speedEntries.add(new Entry(x, y, time + ""));

        //更新
        if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
            ((LineDataSet) lineChart.getData().getDataSetByIndex(0)).setValues(speedEntries);
            // Later samples reuse data set 0. Both notify calls are needed so the data and the
            // chart's axis ranges are recomputed for the new point.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // The first sample creates the only data set: a filled accent-coloured line with no
            // circles or value labels, highlighted in red when touched.
            LineDataSet set1 = new LineDataSet(speedEntries, "Speed");
            set1.setDrawFilled(true);
            set1.setColor(ContextCompat.getColor(context, R.color.colorAccent));
            set1.setCircleColor(ContextCompat.getColor(context, R.color.colorAccent));

            set1.setFillColor(ContextCompat.getColor(context, R.color.colorAccent));

            set1.setDrawCircles(false);

            set1.setHighlightEnabled(true);

            set1.setHighLightColor(Color.RED);

            set1.setDrawValues(false);

            LineData data = new LineData(set1);
            lineChart.setData(data);
        }
        // Redraws the chart in both branches.
        lineChart.invalidate();

        // Shows the raw float, for example 1.5f as "1.5m/s".
        speedText.setText(y + "m/s");
    }


    @Override
    protected void onBuildBody(QMUIDialog dialog, ViewGroup parent) {
        super.onBuildBody(dialog, parent);
        // Inflated without attaching and then added explicitly, so this row sits above the chart
        // that addChart appends next.
        View statusLayout = LayoutInflater.from(context).inflate(R.layout.item_key_value_small, contentLayout, false);
        TextView keyText = statusLayout.findViewById(R.id.key);
        keyText.setText(context.getString(R.string.currentSpeed));
        speedText = statusLayout.findViewById(R.id.value);
        contentLayout.addView(statusLayout);
        addChart();
    }
}
