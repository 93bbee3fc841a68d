// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.data;

/** Base of all entries: f() is x, c() is y. */
public class j {
    protected float x, y;
    public j(float x, float y) { this.x = x; this.y = y; }
    public float f() { return x; }
    public float c() { return y; }
    public float getX() { return x; }
    @Override
    public String toString() { return "Entry, x: " + x + " y: " + y; }
}
