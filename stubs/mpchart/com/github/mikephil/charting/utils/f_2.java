// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps chart values to pixels within the content area of a view port. */
public class f_2 {
    final i viewPort;
    float xMin, xRange = 1f, yMin, yRange = 1f;

    public f_2(i viewPort) { this.viewPort = viewPort; }

    public void prepare(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xRange = xMax - xMin == 0 ? 1f : xMax - xMin;
        this.yMin = yMin;
        this.yRange = yMax - yMin == 0 ? 1f : yMax - yMin;
    }

    public float px(float x) {
        RectF r = viewPort.content;
        return r.left + (x - xMin) / xRange * r.width();
    }

    public float py(float y) {
        RectF r = viewPort.content;
        return r.bottom - (y - yMin) / yRange * r.height();
    }

    public float valueX(float px) {
        RectF r = viewPort.content;
        return xMin + (px - r.left) / r.width() * xRange;
    }

    public c pixel(float x, float y) { return new c(px(x), py(y)); }

    /** Converts a rect of values to pixels in place (top stays above bottom). */
    public void m(RectF rect) {
        float l = px(rect.left), r = px(rect.right), t = py(rect.top), b = py(rect.bottom);
        rect.set(Math.min(l, r), Math.min(t, b), Math.max(l, r), Math.max(t, b));
    }

    /** Converts x,y pairs of values to pixels in place. */
    public void h(float[] pts) {
        for (int k = 0; k + 1 < pts.length; k += 2) {
            pts[k] = px(pts[k]);
            pts[k + 1] = py(pts[k + 1]);
        }
    }
}
