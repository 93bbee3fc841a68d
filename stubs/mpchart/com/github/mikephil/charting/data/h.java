// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.data;

/** An entry whose value is read with g(). */
public class h extends Entry {
    public h(float x, float y) { super(x, y); }
    public float g() { return y; }
}
