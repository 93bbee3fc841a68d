// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.highlight;

/** A selected value: x, y, the data set it belongs to and its stack index (-1: none). */
public class Highlight {
    protected final float x, y;
    protected final int dataSetIndex, stackIndex;
    protected float drawX, drawY;

    public Highlight(float x, float y, int dataSetIndex, int stackIndex) {
        this.x = x; this.y = y; this.dataSetIndex = dataSetIndex; this.stackIndex = stackIndex;
    }

    /** Where the highlight is drawn, in pixels (the marker's anchor). */
    public void setDraw(float x, float y) { drawX = x; drawY = y; }
    public float getDrawX() { return drawX; }
    public float getDrawY() { return drawY; }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex + ", stackIndex: " + stackIndex;
    }
}
