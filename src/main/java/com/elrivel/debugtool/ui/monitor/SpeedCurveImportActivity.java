/*
 * Lets the user choose a CSV file and plots it as a speed line chart. initData opens the file
 * chooser and builds the chart. When a file is chosen, onFileSelection calls loadCsv, which reads
 * each row into entries and has updateChart rebuild the chart from them. Any exception during
 * loading ends in a failure toast.
 */
package com.elrivel.debugtool.ui.monitor;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.ui.BaseActivity;
import com.elrivel.debugtool.util.FirmwareLoader;
import com.elrivel.debugtool.util.MessageUtils;

import org.supercsv.io.CsvListReader;
import org.supercsv.io.ICsvListReader;
import org.supercsv.prefs.CsvPreference;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SpeedCurveImportActivity extends BaseActivity implements FileChooserDialog.FileCallback {

    @BindView(R.id.chart)
    LinearLayout mContainer;
    private LineChart chart;
    /**
     * Points of the current chart. They are cleared at the start of each load, so a new file
     * replaces the old curve, while a failed load keeps the rows read before it failed.
     */
    private ArrayList<Entry> entries = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.speed_curve_import;
    }

    /**
     * After the header, each row needs at least three columns: x, speed, and a time text kept as
     * the entry's data object. A short row, or an x or speed that isn't a number, throws, and the
     * exception reaches onFileSelection.
     */
    private void loadCsv(File file) throws IOException {
        entries.clear();
        ICsvListReader reader = null;
        try {

            // 加载CSV
            reader = new CsvListReader(new FileReader(file),
                    CsvPreference.STANDARD_PREFERENCE);

            // 载入到图表当中
            List<String> values;
            // 跳过首行
            reader.read();
            while ((values = reader.read()) != null) {
                String xText = FirmwareLoader.stripBom(values.get(0));
                String speedText = FirmwareLoader.stripBom(values.get(1));
                String timeText = FirmwareLoader.stripBom(values.get(2));

                System.out.println(xText);
                System.out.println(speedText);
                System.out.println(timeText);

                Entry element = new Entry(Float.valueOf(xText), Float.valueOf(speedText), timeText);
                entries.add(element);

                // The chart is rebuilt after every row, so rows read before a failing one stay
                // plotted.
                updateChart();
            }
        } finally {
            // Runs even when a row throws, so the file is closed on failure too.
            if (reader != null)
                reader.close();
        }
    }

    /**
     * Needs the chart created by initChart. It clears the chart and wraps all current entries in
     * one filled data set, with circles and value labels turned off.
     */
    private void updateChart() {
        chart.clear();
        LineDataSet set = new LineDataSet(entries, "Speed");
        set.setDrawFilled(true);
        set.setColor(ContextCompat.getColor(SpeedCurveImportActivity.this, R.color.colorAccent));
        set.setCircleColor(ContextCompat.getColor(SpeedCurveImportActivity.this, R.color.colorAccent));
        set.setFillColor(ContextCompat.getColor(SpeedCurveImportActivity.this, R.color.colorAccent));
        set.setDrawCircles(false);
        set.setHighlightEnabled(true);
        set.setHighLightColor(Color.RED);
        set.setDrawValues(false);
        LineData data = new LineData(set);
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Adds a unit label and then a 300 dp chart to the container, in that order. The chart gets a
     * marker view for touched points and shows only the left Y axis.
     */
    private void initChart() {
        LinearLayout.LayoutParams unitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView unitText = new TextView(this);
        unitText.setText(getString(R.string.speed) + " m/s");
        unitText.setLayoutParams(unitParams);
        mContainer.addView(unitText);
        LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(300));
        chart = new LineChart(this);
        chart.setLayoutParams(chartParams);
        chart.getDescription().setEnabled(false);
        ChartMarkerView cmv = new ChartMarkerView(this);
        cmv.setChartView(chart);
        chart.setMarker(cmv);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.WHITE);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTextColor(ColorTemplate.getHoloBlue());
        yAxis.setDrawGridLines(true);
        yAxis.setGranularityEnabled(true);
        yAxis.setTextColor(ContextCompat.getColor(SpeedCurveImportActivity.this, R.color.gray3));
        chart.getAxisRight().setEnabled(false);
        mContainer.addView(chart);

    }

    @Override
    protected void initData() {
        // The chooser opens first but calls back only after the user picks a file, by which time
        // initChart has created the chart that loadCsv draws on.
        selectFile();
        initChart();
    }


    @OnClick(R.id.selectFile)
    public void selectFile() {
        new FileChooserDialog.Builder(this)
                .extensionsFilter(".csv")
                .show(this);
    }


    @Override
    public void onFileChooserDismissed(@NonNull FileChooserDialog dialog) {

    }

    @Override
    public void onFileSelection(@NonNull FileChooserDialog dialog, @NonNull File file) {
        try {
            loadCsv(file);
        } catch (Exception e) {
            e.printStackTrace();
            MessageUtils.showToast(R.string.imports_failure);
        }
    }
}
