/* Stand-in for MPAndroidChart's YAxis: only the members this project calls. */
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.text.DecimalFormat;

/** A vertical axis, drawn beside the plot area with five labels. */
public class YAxis {

    public enum YAxisLabelPosition { OUTSIDE_CHART }

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean enabled = true;
    private boolean drawAxisLine;
    private boolean drawGridLines = true;
    private int textColor = Color.DKGRAY;

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /** The colour of the labels and the axis line. */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** Draws or hides the horizontal grid lines. */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Draws or hides the axis line. */
    public void setGranularityEnabled(boolean enabled) {
        drawAxisLine = enabled;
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
        if (drawAxisLine) {
            canvas.drawLine(edge, area.top, edge, area.bottom, paint);
        }
        for (int i = 0; i <= 4; i++) {
            float y = area.bottom - area.height() * i / 4;
            if (drawGridLines) {
                paint.setAlpha(70);
                canvas.drawLine(area.left, y, area.right, y, paint);
                paint.setColor(textColor);
            }
            float x = left ? edge - 4 * density : edge + 4 * density;
            canvas.drawText(format.format(min + (max - min) * i / 4), x, y + paint.getTextSize() / 3, paint);
        }
    }
}
