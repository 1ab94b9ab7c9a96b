/* Stand-in for MPAndroidChart's LineData: only the members this project calls. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets one LineChart draws. */
public class LineData {

    private final List<LineDataSet> sets;

    public LineData(LineDataSet... sets) {
        this.sets = new ArrayList<>(Arrays.asList(sets));
    }

    /** The number of data sets. */
    public int getDataSetCount() {
        return sets.size();
    }

    /** The data set at the given index. */
    public LineDataSet getDataSetByIndex(int index) {
        // An index out of range throws here, while the library's ChartData returns null.
        return sets.get(index);
    }

    /**
     * Tells the data that its entries changed. Nothing is cached here: the chart recomputes its
     * value ranges when its own notifyDataSetChanged() is called.
     */
    public void notifyDataChanged() {
    }
}
