/* Stand-in for MPAndroidChart's XAxis: only the members this project calls. */
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** The horizontal axis, drawn below the plot area. */
public class XAxis {

    /**
     * Only BOTTOM exists here; the library's enum also has TOP, BOTH_SIDED, TOP_INSIDE and
     * BOTTOM_INSIDE, and the library's axis defaults to TOP.
     */
    public enum XAxisPosition { BOTTOM }

    /**
     * Off by default here, while the library's axes draw their axis line unless it is switched
     * off.
     */
    private boolean drawAxisLine;
    private boolean drawGridLines = true;
    private float granularity;
    private int textColor = Color.DKGRAY;

    /** The axis is always drawn at the bottom. */
    public void setPosition(XAxisPosition position) {
    }

    /** Draws or hides the axis line. */
    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** Draws or hides the vertical grid lines. */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** The smallest step between two labels, in x units; 0 lets the step be any size. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** The colour of the labels and the axis line. */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** Draws the axis under area, whose left and right edges stand for min and max (min < max). */
    public void draw(Canvas canvas, Paint paint, RectF area, float min, float max) {
        DecimalFormat format = new DecimalFormat("#.##");
        float density = Resources.getSystem().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
        if (drawAxisLine) {
            canvas.drawLine(area.left, area.bottom, area.right, area.bottom, paint);
        }
        for (float value : labelValues(min, max, granularity)) {
            float x = area.left + (value - min) / (max - min) * area.width();
            if (drawGridLines) {
                paint.setAlpha(70);
                canvas.drawLine(x, area.top, x, area.bottom, paint);
                paint.setColor(textColor);
            }
            canvas.drawText(format.format(value), x, area.bottom + paint.getTextSize() + 2 * density, paint);
        }
    }

    /**
     * The label values between min and max: about four steps, each step a whole number of
     * granularity (when it is above 0), starting at the first multiple of the step.
     */
    static List<Float> labelValues(float min, float max, float granularity) {
        // This stub always splits the range into about four steps, while the library derives the
        // step from a label count (6 by default), rounded to a tidy power of ten.
        float step = (max - min) / 4;
        if (granularity > 0) {
            step = Math.max(granularity, (float) Math.ceil(step / granularity) * granularity);
        }
        float first = (float) Math.ceil(min / step) * step;
        List<Float> values = new ArrayList<>();
        for (int i = 0; first + i * step <= max + step / 1000; i++) {
            values.add(first + i * step);
        }
        return values;
    }
}
