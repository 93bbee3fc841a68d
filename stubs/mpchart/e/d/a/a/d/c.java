// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package e.d.a.a.d;

import com.github.mikephil.charting.highlight.Highlight;

/** Highlight: c() data set index, g() x, i() y, f() stack index. */
public class c extends Highlight {
    public c(float x, float y, int dataSetIndex) { super(x, y, dataSetIndex, -1); }
    public int c() { return dataSetIndex; }
    public float g() { return x; }
    public float i() { return y; }
    public int f() { return stackIndex; }
}
