/* Stand-in for MPAndroidChart's Entry: only the members this project calls. */
package com.github.mikephil.charting.data;

/** One point of a data set: an x value, a y value and an attached data object. */
public class Entry {

    private final float x;
    /**
     * Final here, while the library's Entry can be changed through setX and setY.
     */
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    /** The x value. */
    public float getX() {
        return x;
    }

    /** The y value. */
    public float getY() {
        return y;
    }

    /** The data object given to the constructor. */
    public Object getData() {
        return data;
    }
}
