// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/** Entries with a label and colours: q0 colour, s0 value text colour, O value text size (dp), r0 draw values, y0 new entries. */
public abstract class DataSet<T extends Entry> {
    protected List<T> entries;
    protected final String label;
    protected final List<Integer> colors = new ArrayList<>();
    protected int valueTextColor = Color.BLACK;
    protected float valueTextSize = 17f;
    protected boolean drawValues = true;
    protected int highlightColor = Color.rgb(255, 187, 115);
    protected int highlightAlpha = 120;
    protected boolean highlightEnabled = true;

    protected DataSet(List<T> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public void q0(int color) { colors.clear(); colors.add(color); }
    public void s0(int color) { valueTextColor = color; }
    /**
     * This stores the size as given. MPAndroidChart converts it from dp to pixels.
     */
    public void O(float sizeDp) { valueTextSize = sizeDp; }
    public void r0(boolean draw) { drawValues = draw; }
    public void y0(List<T> values) { entries = values == null ? new ArrayList<>() : values; }

    public List<T> getEntries() { return entries; }
    public int getEntryCount() { return entries.size(); }
    public T getEntry(int index) { return entries.get(index); }
    public int getColor() { return colors.get(0); }
    public int getValueTextColor() { return valueTextColor; }
    public float getValueTextSize() { return valueTextSize; }
    public boolean isDrawValues() { return drawValues; }
    public YAxis.AxisDependency getAxisDependency() { return YAxis.AxisDependency.LEFT; }

    /** The entry whose x is nearest to x (null when empty). */
    public T nearest(float x) {
        T best = null;
        for (T e : entries) if (best == null || Math.abs(e.f() - x) < Math.abs(best.f() - x)) best = e;
        return best;
    }

    @Override
    public String toString() { return "DataSet, label: " + label + ", entries: " + entries.size(); }
}
