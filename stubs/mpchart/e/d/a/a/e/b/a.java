// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package e.d.a.a.e.b;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.c;
import com.github.mikephil.charting.utils.Fill;

import java.util.List;

/** A bar data set as the bar renderer reads it. */
public interface a {
    /** highlight enabled */
    boolean h0();
    /** the entry at x (nearest) */
    c l(float x, float y);
    YAxis.AxisDependency c0();
    /** highlight colour and alpha */
    int a0();
    int U();
    /** bar border colour and width (dp) */
    int j();
    float q();
    /** bar shadow colour */
    int I();
    /** entry count and entry by index */
    int d0();
    c B(int index);
    /** colours, the first colour, the colour of bar i */
    List<Integer> P();
    int f0();
    int G(int index);
    /** gradient fills, fill of bar i */
    List<Fill> c();
    Fill u(int index);
    boolean isDrawValues();
    int getValueTextColor();
    float getValueTextSize();
}
