// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.data;

public class Entry extends j {
    public Entry(float x, float y) { super(x, y); }
}
