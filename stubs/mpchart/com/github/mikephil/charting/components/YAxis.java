// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    final AxisDependency dependency;
    /**
     * Defaults to true in this stub. MPAndroidChart's YAxis defaults to false.
     */
    boolean drawZeroLine = true;

    public YAxis(AxisDependency dependency) { this.dependency = dependency; }

    /** Whether a line is drawn at value 0. */
    public void n0(boolean draw) { drawZeroLine = draw; }
    public boolean drawZeroLine() { return drawZeroLine; }
    public AxisDependency getAxisDependency() { return dependency; }
}
