/* Stand-in for MPAndroidChart's LineDataSet: only the members this project calls. */
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.List;

/** A labelled list of entries, drawn as a line through them in list order. */
public class LineDataSet {

    private List<Entry> entries;
    private final String label;
    private int color = Color.rgb(64, 89, 128);
    private int fillColor = color;
    private int highlightColor = Color.GRAY;
    private boolean drawFilled;

    /** Keeps the given list itself, so later changes to it show after the chart is notified. */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Replaces the entries with the given list, kept as is. */
    public void setValues(List<Entry> entries) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** Fills the area under the line or not. */
    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }

    /** The line colour. */
    public void setColor(int color) {
        this.color = color;
    }

    /** No dots are drawn on the entries (the project always switches them off), so no colour is kept. */
    public void setCircleColor(int color) {
    }

    /** The colour of the area under the line, drawn translucent. */
    public void setFillColor(int color) {
        fillColor = color;
    }

    /** Dots are never drawn, as the project always asks. */
    public void setDrawCircles(boolean enabled) {
    }

    /** The tapped entry is always marked with a vertical line, as the project always asks. */
    public void setHighlightEnabled(boolean enabled) {
    }

    /** The colour of the line that marks the tapped entry. */
    public void setHighLightColor(int color) {
        highlightColor = color;
    }

    /** Value labels are never drawn, as the project always asks. */
    public void setDrawValues(boolean enabled) {
    }

    /**
     * Draws the set in area; toPixels maps (x, y) values to pixels. highlighted is the tapped
     * entry of this set, or null.
     */
    public void draw(Canvas canvas, Paint paint, RectF area, Matrix toPixels, Entry highlighted) {
        int count = entries.size();
        if (count == 0) {
            return;
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        float[] points = new float[count * 2];
        for (int i = 0; i < count; i++) {
            points[2 * i] = entries.get(i).getX();
            points[2 * i + 1] = entries.get(i).getY();
        }
        toPixels.mapPoints(points);
        Path line = new Path();
        line.moveTo(points[0], points[1]);
        for (int i = 1; i < count; i++) {
            line.lineTo(points[2 * i], points[2 * i + 1]);
        }
        if (drawFilled && count > 1) {
            Path fill = new Path(line);
            // Fills down to the plot's bottom edge, while the library's default fill formatter
            // fills to zero when the data crosses it.
            fill.lineTo(points[2 * count - 2], area.bottom);
            fill.lineTo(points[0], area.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            paint.setAlpha(70);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 1.5 dp here, while the library's default line width is 2.5 dp.
        paint.setStrokeWidth(1.5f * density);
        paint.setColor(color);
        canvas.drawPath(line, paint);
        if (highlighted != null) {
            float[] point = {highlighted.getX(), highlighted.getY()};
            toPixels.mapPoints(point);
            paint.setStrokeWidth(density);
            paint.setColor(highlightColor);
            // Only a vertical line marks the tapped entry here, while the library's line sets also
            // draw a horizontal line through it unless that line is switched off.
            canvas.drawLine(point[0], area.top, point[0], area.bottom, paint);
        }
    }
}
