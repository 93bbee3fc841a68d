// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package e.d.a.a.d;

/** Range of one stacked segment: from a to b. */
public class f_2 {
    public float a, b;
    public f_2(float a, float b) { this.a = a; this.b = b; }
}
