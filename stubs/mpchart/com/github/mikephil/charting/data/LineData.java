// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class LineData extends ChartData<LineDataSet> {
    public LineData(LineDataSet... sets) {
        this.sets.addAll(Arrays.asList(sets));
        r();
    }

    @Override protected int entryCount(LineDataSet set) { return set.getEntryCount(); }
    @Override protected j entry(LineDataSet set, int index) { return set.getEntry(index); }
}
