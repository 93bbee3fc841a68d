// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.data;

import e.d.a.a.d.f_2;

/** Bar entry: k() stacked, g() positive sum, h() negative sum, i() ranges of the stack. */
public class c extends Entry {
    public c(float x, float y) { super(x, y); }
    public boolean k() { return false; }
    public float g() { return Math.max(y, 0f); }
    public float h() { return Math.min(y, 0f); }
    /**
     * MPAndroidChart gives null ranges for an entry that is not stacked. This gives one range, 0
     * to y.
     */
    public f_2[] i() { return new f_2[]{new f_2(0f, y)}; }
}
