// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's content area in pixels. */
public class i {
    final RectF content = new RectF();

    public void setContent(float left, float top, float right, float bottom) { content.set(left, top, right, bottom); }
    public RectF getContentRect() { return content; }
    /** Whether a pixel x is not left of the content. */
    public boolean y(float x) { return x >= content.left - 1f; }
    /** Whether a pixel x is not right of the content. */
    public boolean z(float x) { return x <= content.right + 1f; }
    public float j() { return content.top; }
    public float f() { return content.bottom; }
}
