// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.utils;

/** A point in pixels: c is x, d is y. */
public class c {
    public double c, d;
    public c(double x, double y) { c = x; d = y; }
}
