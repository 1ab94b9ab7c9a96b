/*
 * Marker popup for an MPAndroidChart chart that, for a highlighted entry, shows its y value as a
 * speed in m/s and its data object as a formatted timestamp. getOffset places the popup centered
 * above the touched point.
 */
package com.elrivel.debugtool.ui.monitor;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;
import com.elrivel.debugtool.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChartMarkerView extends MarkerView {

    private TextView speedView;
    private TextView timeView;
    /**
     * Prints up to three decimals and drops trailing zeros, so 2.34567 becomes "2.346" and 3.0
     * becomes "3".
     */
    private DecimalFormat valueFormat = new DecimalFormat("#.###");

    public ChartMarkerView(Context context) {
        super(context, R.layout.chart_marker_view);

        speedView = findViewById(R.id.speed);

        timeView = findViewById(R.id.time);
    }

    // Called with the tapped entry, to update the content (user-interface)
    @Override
    public void refreshContent(Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {

        String speed = getContext().getString(R.string.speed) + ": " + valueFormat.format(e.getY()) + " m/s";
        // Expects the entry's data to hold a millisecond epoch value.
        String time = getContext().getString(R.string.time) + ": " + formatTimestamp(e.getData());


        speedView.setText(speed);
        timeView.setText(time);
        super.refreshContent(e, highlight);
    }

    /**
     * Turns the value into text and parses it with Long.valueOf, so it accepts a Long or a numeric
     * string. A null or non-numeric value throws NumberFormatException.
     */
    public static String formatTimestamp(Object value) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault());
        Date date = new Date(Long.valueOf("" + value));

        return sdf.format(date);
    }

    @Override
    public MPPointF getOffset() {

        // With a width of 200 and a height of 80 the offset is (-100, -80), so the popup's bottom
        // center sits on the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
