// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The data sets of a chart and the range of their entries (r() recomputes it). */
public abstract class ChartData<S> {
    protected final List<S> sets = new ArrayList<>();
    protected float xMin, xMax, yMin, yMax;

    protected abstract int entryCount(S set);
    protected abstract j entry(S set, int index);

    /** number of data sets */
    public int f() { return sets.size(); }
    /** data set by index */
    public S e(int index) { return index >= 0 && index < sets.size() ? sets.get(index) : null; }
    public List<S> getDataSets() { return sets; }

    public void r() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (S s : sets) {
            for (int k = 0; k < entryCount(s); k++) {
                j en = entry(s, k);
                xMin = Math.min(xMin, en.f());
                xMax = Math.max(xMax, en.f());
                yMin = Math.min(yMin, en.c());
                yMax = Math.max(yMax, en.c());
            }
        }
        // With no entries all four become 0 here. MPAndroidChart keeps the ±Float.MAX_VALUE start
        // values.
        if (xMin > xMax) { xMin = xMax = yMin = yMax = 0f; }
    }

    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }
    public int entryCountOf(int set) { return entryCount(sets.get(set)); }
    public j entryOf(int set, int index) { return entry(sets.get(set), index); }
}
