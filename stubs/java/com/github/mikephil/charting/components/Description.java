/* Stand-in for MPAndroidChart's Description: only the members this project calls. */
package com.github.mikephil.charting.components;

/** The chart's description. This project sets no text, so the chart has nothing to draw for it. */
public class Description {

    private boolean enabled = true;

    /** Shows or hides the description. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
