// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package e.d.a.a.a;

/** Chart animator: phases are 1 (no animation here). */
public class a {
    public float a() { return 1f; }
    public float b() { return 1f; }
}
