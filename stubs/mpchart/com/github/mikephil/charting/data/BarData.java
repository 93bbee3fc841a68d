// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.data;

import java.util.List;

/** s() value text size (dp), u() bar width. */
public class BarData extends a {
    public BarData(List<e.d.a.a.e.b.a> sets) { super(sets); }

    /**
     * This only stores the size. MPAndroidChart passes it to every data set.
     */
    public void s(float sizeDp) { valueTextSize = sizeDp; }
    public void u(float width) { barWidth = width; }
}
