/* Stand-in for MPAndroidChart's ColorTemplate: only the members this project calls. */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {

    private ColorTemplate() {
    }

    /** A light blue, the default axis colour. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
