/* Stand-in for MPAndroidChart's MarkerView: only the members this project calls. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** A view, built from a layout resource, that the chart draws at the tapped entry. */
public class MarkerView extends RelativeLayout {

    private LineChart chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** The chart whose bounds the marker is kept within. */
    public void setChartView(LineChart chart) {
        this.chart = chart;
    }

    /** Called by the chart when an entry is tapped; measures and lays out the marker. */
    public void refreshContent(Entry entry, Highlight highlight) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Where the marker's top left corner goes, relative to the entry's point. */
    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }

    /** Draws the marker at the point (x, y) of the chart plus the offset, within the chart. */
    public void draw(Canvas canvas, float x, float y) {
        MPPointF offset = getOffset();
        float left = x + offset.x;
        float top = y + offset.y;
        if (chart != null) {
            // Returns a fixed (0, 0), whereas the library's MarkerView returns the offset given to
            // its setOffset, a method this stub does not have.
            left = Math.max(0, Math.min(left, chart.getWidth() - getWidth()));
            top = Math.max(0, Math.min(top, chart.getHeight() - getHeight()));
        }
        int saved = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saved);
    }
}
