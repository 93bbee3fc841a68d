// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** A line: B0 width (dp), G0 circle radius, F0 hole radius, E0 circle colour, D0 hole colour, H0 mode. */
public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    /**
     * MPAndroidChart defaults to a 2.5 dp line, an 8 dp circle and a 4 dp hole.
     */
    float lineWidth = 1f, circleRadius = 4f, holeRadius = 2f;
    int circleColor = Color.rgb(140, 234, 255), holeColor = Color.WHITE;
    Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void B0(float widthDp) { lineWidth = widthDp; }
    public void G0(float radiusDp) { circleRadius = radiusDp; }
    public void F0(float radiusDp) { holeRadius = radiusDp; }
    public void E0(int color) { circleColor = color; }
    public void D0(int color) { holeColor = color; }
    public void H0(Mode mode) { this.mode = mode; }

    public float getLineWidth() { return lineWidth; }
    public float getCircleRadius() { return circleRadius; }
    public float getCircleHoleRadius() { return holeRadius; }
    public int getCircleColor() { return circleColor; }
    public int getCircleHoleColor() { return holeColor; }
    public Mode getMode() { return mode; }
}
