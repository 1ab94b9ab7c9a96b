/* Stand-in for MPAndroidChart's YAxis: only the members this project calls. */
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.text.DecimalFormat;

/** A vertical axis, drawn beside the plot area with a label at each step. */
public class YAxis {

    /**
     * Only OUTSIDE_CHART exists here; the library's enum also has INSIDE_CHART.
     */
    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private boolean enabled = true;
    private float granularity;
    private boolean drawGridLines = true;
    private int textColor = Color.DKGRAY;

    /** The labels are always drawn outside the plot area. */
    public void setPosition(YAxisLabelPosition position) {
    }

    /** The colour of the labels and the grid lines. */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** Draws or hides the horizontal grid lines. */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Keeps the step between two labels a whole number, at least 1. */
    public void setGranularityEnabled(boolean enabled) {
        granularity = enabled ? 1f : 0f;
    }

    /** Shows or hides the whole axis; a hidden axis takes no room. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Draws the axis beside area (left or right of it), whose bottom and top edges stand for min
     * and max (min < max).
     */
    public void draw(Canvas canvas, Paint paint, RectF area, float min, float max, boolean left) {
        if (!enabled) {
            return;
        }
        DecimalFormat format = new DecimalFormat("#.##");
        float density = Resources.getSystem().getDisplayMetrics().density;
        float edge = left ? area.left : area.right;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(density);
        paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        paint.setColor(textColor);
        for (float value : XAxis.labelValues(min, max, granularity)) {
            float y = area.bottom - (value - min) / (max - min) * area.height();
            if (drawGridLines) {
                // Grid lines are drawn in the text colour at low alpha here; the library draws
                // them in a separate grid colour.
                paint.setAlpha(70);
                canvas.drawLine(area.left, y, area.right, y, paint);
                paint.setColor(textColor);
            }
            float x = left ? edge - 4 * density : edge + 4 * density;
            canvas.drawText(format.format(value), x, y + paint.getTextSize() / 3, paint);
        }
    }
}
