/* Stand-in for MPAndroidChart's MPPointF: only the members this project calls. */
package com.github.mikephil.charting.utils;

/** A point or offset in pixels. */
public class MPPointF {

    /**
     * Final here, while the library's points are mutable and pooled.
     */
    public final float x;
    public final float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
