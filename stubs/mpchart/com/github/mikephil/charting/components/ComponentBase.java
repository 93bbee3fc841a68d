// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Enabled flag, text colour (h), text size in dp (i) and x offset in dp (j). */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;
    protected float xOffset = 5f;

    public void g(boolean enabled) { this.enabled = enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void h(int color) { textColor = color; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
    public void i(float sizeDp) { textSize = sizeDp; }
    public float getTextSize() { return textSize; }
    public void j(float dp) { xOffset = dp; }
    public float getXOffset() { return xOffset; }
}
