// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A line at a fixed axis value with a label: t() line colour, u() width in dp, k() dashes, s() label position. */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    final float limit;
    final String label;
    int lineColor = Color.rgb(237, 91, 91);
    float lineWidth = 2f;
    float[] dash;
    LimitLabelPosition position = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void t(int color) { lineColor = color; }
    /**
     * This stores the width as given. MPAndroidChart clamps it to 0.2–12 and converts it to
     * pixels.
     */
    public void u(float widthDp) { lineWidth = widthDp; }
    public void k(float lineLength, float spaceLength, float phase) { dash = new float[]{lineLength, spaceLength, phase}; }
    public void s(LimitLabelPosition pos) { position = pos; }

    public float getLimit() { return limit; }
    public String getLabel() { return label == null ? "" : label; }
    public int getLineColor() { return lineColor; }
    public float getLineWidth() { return lineWidth; }
    public float[] getDash() { return dash; }
    public LimitLabelPosition getLabelPosition() { return position; }
}
