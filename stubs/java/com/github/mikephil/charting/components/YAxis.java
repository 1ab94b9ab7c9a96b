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

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private boolean enabled = true;
    private boolean granularityEnabled;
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

    /** Keeps the step between two labels at 1 or more. */
    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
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
        float step = (max - min) / 4;
        if (granularityEnabled) {
            step = Math.max(1f, (float) Math.ceil(step));
        }
        float first = (float) Math.ceil(min / step) * step;
        for (int i = 0; first + i * step <= max + step / 1000; i++) {
            float value = first + i * step;
            float y = area.bottom - (value - min) / (max - min) * area.height();
            if (drawGridLines) {
                paint.setAlpha(70);
                canvas.drawLine(area.left, y, area.right, y, paint);
                paint.setColor(textColor);
            }
            float x = left ? edge - 4 * density : edge + 4 * density;
            canvas.drawText(format.format(value), x, y + paint.getTextSize() / 3, paint);
        }
    }
}
