// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.data;

import java.util.List;

/** Bar data: t() bar width in x units. */
public class a extends ChartData<e.d.a.a.e.b.a> {
    protected float barWidth = 0.85f;
    protected float valueTextSize = 10f;

    public a(List<e.d.a.a.e.b.a> sets) {
        this.sets.addAll(sets);
        r();
    }

    public float t() { return barWidth; }

    @Override protected int entryCount(e.d.a.a.e.b.a set) { return set.d0(); }
    @Override protected j entry(e.d.a.a.e.b.a set, int index) { return set.B(index); }
}
