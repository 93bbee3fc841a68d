// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.components;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import e.d.a.a.c.d_2;

/**
 * An axis: range (N min, M max), labels (S / T count, W formatter), grid (P draw, R colour, m dashes),
 * axis line (O draw, K colour, Q width), granularity (L), limit lines (k add, J remove all).
 */
public abstract class AxisBase extends ComponentBase {
    d_2 formatter;
    boolean customMin, customMax;
    float min, max;
    int labelCount = 6;
    boolean forceLabels;
    boolean drawGrid = true, drawAxisLine = true;
    int gridColor = Color.GRAY, axisLineColor = Color.GRAY;
    float axisLineWidth = 1f, granularity;
    float[] gridDash;
    final List<LimitLine> limitLines = new ArrayList<>();
    /** Computed at draw time. */
    public float mAxisMinimum, mAxisMaximum;
    public float[] mEntries = new float[0];

    public void W(d_2 formatter) { this.formatter = formatter; }
    public void N(float min) { this.min = min; customMin = true; }
    public void M(float max) { this.max = max; customMax = true; }
    public void S(int count) { labelCount = count; forceLabels = false; }
    public void T(int count, boolean force) { labelCount = count; forceLabels = force; }
    public void P(boolean draw) { drawGrid = draw; }
    public void R(int color) { gridColor = color; }
    public void m(float lineLength, float spaceLength, float phase) { gridDash = new float[]{lineLength, spaceLength, phase}; }
    public void O(boolean draw) { drawAxisLine = draw; }
    public void K(int color) { axisLineColor = color; }
    public void Q(float widthDp) { axisLineWidth = widthDp; }
    public void L(float granularity) { this.granularity = granularity; }
    public void k(LimitLine line) { limitLines.add(line); }
    public void J() { limitLines.clear(); }

    public List<LimitLine> getLimitLines() { return limitLines; }

    /** Sets the shown range from the data's range and the custom bounds, then places the labels. */
    public void calculate(float dataMin, float dataMax) {
        float lo = customMin ? min : dataMin;
        float hi = customMax ? max : dataMax;
        // An empty range gets one unit added above it here; MPAndroidChart widens it by one on
        // both sides.
        if (hi <= lo) hi = lo + 1f;
        mAxisMinimum = lo;
        mAxisMaximum = hi;
        int n = Math.max(labelCount, 2);
        if (forceLabels) {
            mEntries = new float[n];
            float step = (hi - lo) / (n - 1);
            for (int i = 0; i < n; i++) mEntries[i] = lo + step * i;
            return;
        }
        float step = niceStep((hi - lo) / n);
        if (granularity > 0 && step < granularity) step = granularity;
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(lo / step) * step; v <= hi + step * 1e-4; v += step) values.add((float) v);
        mEntries = new float[values.size()];
        for (int i = 0; i < mEntries.length; i++) mEntries[i] = values.get(i);
    }

    private static float niceStep(float raw) {
        if (raw <= 0) return 1f;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / mag;
        double nice = r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10;
        return (float) (nice * mag);
    }

    public String format(float value) {
        if (formatter != null) return formatter.a(value, this);
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }

    public boolean drawGrid() { return drawGrid; }
    public boolean drawAxisLine() { return drawAxisLine; }
    public int gridColor() { return gridColor; }
    public float[] gridDash() { return gridDash; }
    public int axisLineColor() { return axisLineColor; }
    public float axisLineWidth() { return axisLineWidth; }
}
