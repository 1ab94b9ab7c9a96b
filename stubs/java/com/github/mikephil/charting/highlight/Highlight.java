/* Stand-in for MPAndroidChart's Highlight: only the members this project calls. */
package com.github.mikephil.charting.highlight;

/** The tapped point: its values and the index of its data set. */
public class Highlight {

    /**
     * Public fields here; the library keeps these private behind getters.
     */
    public final float x;
    public final float y;
    public final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }
}
