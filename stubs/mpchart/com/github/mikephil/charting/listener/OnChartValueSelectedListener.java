// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Called when a value is selected (a / onValueSelected) or the selection is cleared (b / onNothingSelected). Callers implement one pair. */
public interface OnChartValueSelectedListener {
    /**
     * In MPAndroidChart both methods are abstract. Here, overriding neither pair recurses until
     * the stack overflows.
     */
    default void a(Entry e, e.d.a.a.d.c h) { onValueSelected(e, h); }
    default void b() { onNothingSelected(); }
    default void onValueSelected(Entry e, Highlight h) { a(e, (e.d.a.a.d.c) h); }
    default void onNothingSelected() { b(); }
}
