// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package e.d.a.a.c;

import com.github.mikephil.charting.components.AxisBase;

/** Axis value formatter: the label for an axis value. */
public interface d_2 {
    String a(float value, AxisBase axis);
}
