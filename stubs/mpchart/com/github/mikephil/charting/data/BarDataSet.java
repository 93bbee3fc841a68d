// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Fill;

import java.util.ArrayList;
import java.util.List;

/** Bars: E0 gradient fills, A0 highlight colour. */
public class BarDataSet extends DataSet<BarEntry> implements e.d.a.a.e.b.a {
    List<Fill> fills = new ArrayList<>();
    int shadowColor = Color.rgb(215, 215, 215), borderColor = Color.BLACK;
    float borderWidth;

    public BarDataSet(List<BarEntry> entries, String label) { super(entries, label); }

    public void E0(List<Fill> fills) { this.fills = fills; }
    public void A0(int color) { highlightColor = color; }

    @Override public boolean h0() { return highlightEnabled; }
    @Override public c l(float x, float y) { return nearest(x); }
    /**
     * Always LEFT in this stub, since DataSet returns a fixed dependency, unlike MPAndroidChart,
     * where a data set's axis dependency can be set to RIGHT.
     */
    @Override public YAxis.AxisDependency c0() { return getAxisDependency(); }
    @Override public int a0() { return highlightColor; }
    @Override public int U() { return highlightAlpha; }
    @Override public int j() { return borderColor; }
    @Override public float q() { return borderWidth; }
    @Override public int I() { return shadowColor; }
    @Override public int d0() { return entries.size(); }
    @Override public c B(int index) { return entries.get(index); }
    @Override public List<Integer> P() { return colors; }
    @Override public int f0() { return colors.get(0); }
    @Override public int G(int index) { return colors.get(index % colors.size()); }
    @Override public List<Fill> c() { return fills; }
    @Override public Fill u(int index) { return fills.get(index % fills.size()); }
}
