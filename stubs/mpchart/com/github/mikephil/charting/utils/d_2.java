// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.utils;

/** A float point: an offset in pixels, or an anchor as a fraction of a label's size. */
public class d_2 {
    public float x, y;
    public d_2(float x, float y) { this.x = x; this.y = y; }
}
