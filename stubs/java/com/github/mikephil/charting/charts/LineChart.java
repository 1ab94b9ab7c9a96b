/* Stand-in for MPAndroidChart's LineChart: only the members this project calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A plain chart view: draws each data set of its LineData as a line scaled to the view, with an
 * x axis below and y axes beside it. A tap marks the nearest entry and shows the marker there.
 */
public class LineChart extends View {

    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private MarkerView marker;
    private float xMin, xMax, yMin, yMax;
    private Entry highlighted;
    private int highlightedSet;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public LineData getData() {
        return data;
    }

    /** Shows the given data, dropping any tapped entry. */
    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
        notifyDataSetChanged();
    }

    /** Recomputes the value ranges from the data; call after its entries change. */
    public void notifyDataSetChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            for (Entry entry : data.getDataSetByIndex(i).getEntries()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (xMin > xMax) {
            xMin = yMin = 0;
            xMax = yMax = 1;
        }
        if (xMin == xMax) {
            xMin -= 1;
            xMax += 1;
        }
        float pad = yMin == yMax ? 1 : (yMax - yMin) / 20;
        yMin -= pad;
        yMax += pad;
    }

    /** Drops the data and the tapped entry. */
    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    private RectF plotArea() {
        float dp = getResources().getDisplayMetrics().density;
        return new RectF(axisLeft.isEnabled() ? 40 * dp : 8 * dp, 12 * dp,
                getWidth() - (axisRight.isEnabled() ? 40 * dp : 12 * dp), getHeight() - 20 * dp);
    }

    private Matrix toPixels(RectF area) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(-xMin, -yMin);
        matrix.postScale(area.width() / (xMax - xMin), -area.height() / (yMax - yMin));
        matrix.postTranslate(area.left, area.bottom);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            // With no data this stub draws nothing; the library draws its no-data text instead.
            return;
        }
        RectF area = plotArea();
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        Matrix matrix = toPixels(area);
        // This stub never draws the description; the library draws it in a corner unless it is
        // disabled.
        xAxis.draw(canvas, paint, area, xMin, xMax);
        axisLeft.draw(canvas, paint, area, yMin, yMax, true);
        axisRight.draw(canvas, paint, area, yMin, yMax, false);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            data.getDataSetByIndex(i).draw(canvas, paint, area, matrix, i == highlightedSet ? highlighted : null);
        }
        if (marker != null && highlighted != null) {
            float[] point = {highlighted.getX(), highlighted.getY()};
            matrix.mapPoints(point);
            marker.draw(canvas, point[0], point[1]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub handles only a finger lift. The library also drags and zooms, and a second tap
        // on the same entry clears its highlight.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            highlightNearest(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    /** Marks the entry nearest to the pixel (x, y), refreshes the marker for it and redraws. */
    private void highlightNearest(float x, float y) {
        if (data == null) {
            return;
        }
        Matrix matrix = toPixels(plotArea());
        float best = Float.MAX_VALUE;
        float[] point = new float[2];
        for (int i = 0; i < data.getDataSetCount(); i++) {
            List<Entry> entries = data.getDataSetByIndex(i).getEntries();
            for (Entry entry : entries) {
                point[0] = entry.getX();
                point[1] = entry.getY();
                matrix.mapPoints(point);
                // This stub picks the nearest entry by plain pixel distance, with no limit. The
                // library picks the closest x value first and ignores taps beyond its maximum
                // highlight distance.
                float distance = (float) Math.hypot(point[0] - x, point[1] - y);
                if (distance < best) {
                    best = distance;
                    highlighted = entry;
                    highlightedSet = i;
                }
            }
        }
        if (highlighted != null && marker != null) {
            marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY(), highlightedSet));
        }
        invalidate();
    }
}
