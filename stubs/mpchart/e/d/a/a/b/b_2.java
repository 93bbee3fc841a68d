// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package e.d.a.a.b;

/** Bar buffer: 4 floats (left, top, right, bottom) per bar, in values until a transformer turns them into pixels. */
public class b_2 {
    public float[] b;
    private int size;
    private float phaseX = 1f, phaseY = 1f, barWidth = 1f;
    private boolean inverted;
    private int dataSetIndex;

    public b_2(int capacity) { b = new float[capacity]; }

    public void b(float phaseX, float phaseY) { this.phaseX = phaseX; this.phaseY = phaseY; }
    public void g(int dataSetIndex) { this.dataSetIndex = dataSetIndex; }
    public void h(boolean inverted) { this.inverted = inverted; }
    public void f(float barWidth) { this.barWidth = barWidth; }
    public int c() { return size; }

    public void e(e.d.a.a.e.b.a set) {
        int count = (int) Math.ceil(set.d0() * phaseX);
        if (b.length < count * 4) b = new float[count * 4];
        size = 0;
        float half = barWidth / 2f;
        for (int k = 0; k < count; k++) {
            com.github.mikephil.charting.data.c en = set.B(k);
            float y = en.c() * phaseY;
            float top = y >= 0 ? y : 0, bottom = y >= 0 ? 0 : y;
            if (inverted) { float t = top; top = bottom; bottom = t; }
            b[size++] = en.f() - half;
            b[size++] = top;
            b[size++] = en.f() + half;
            b[size++] = bottom;
        }
    }
}
