// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package e.d.a.a.e.a;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.f_2;

/** What a bar renderer reads from its chart. */
public interface a {
    com.github.mikephil.charting.data.a getBarData();
    /** the transformer of an axis */
    f_2 a(YAxis.AxisDependency axis);
    /** highlight the full bar (stacks) */
    boolean d();
    /** draw bar shadows */
    boolean b();
    /** is the axis inverted */
    boolean e(YAxis.AxisDependency axis);
}
