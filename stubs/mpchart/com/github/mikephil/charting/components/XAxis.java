// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    XAxisPosition position = XAxisPosition.TOP;
    float labelRotation;

    public void b0(XAxisPosition position) { this.position = position; }
    public void setPosition(XAxisPosition position) { this.position = position; }
    public XAxisPosition getPosition() { return position; }
    /** Label rotation in degrees. */
    public void a0(float degrees) { labelRotation = degrees; }
    public float getLabelRotation() { return labelRotation; }
}
