// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package e.d.a.a.f;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.f_2;
import com.github.mikephil.charting.utils.i;

/**
 * Bar renderer: g chart, b animator, a_4 view port, c bar paint, d highlight paint, j shadow paint,
 * k border paint, i buffers, h_2 the bar rect of a highlight. drawData() calls k() for each data set.
 */
public class b_2 {
    protected e.d.a.a.e.a.a g;
    protected e.d.a.a.a.a b;
    protected i a_4;
    protected Paint c = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint d = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint j = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint k = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected e.d.a.a.b.b_2[] i = new e.d.a.a.b.b_2[0];
    protected RectF h_2 = new RectF();

    public b_2(e.d.a.a.e.a.a chart, e.d.a.a.a.a animator, i viewPortHandler) {
        g = chart;
        b = animator;
        a_4 = viewPortHandler;
        c.setStyle(Paint.Style.FILL);
        d.setStyle(Paint.Style.FILL);
        d.setColor(Color.BLACK);
        d.setAlpha(120);
        j.setStyle(Paint.Style.FILL);
        k.setStyle(Paint.Style.STROKE);
    }

    public void drawData(Canvas canvas) {
        com.github.mikephil.charting.data.a data = g.getBarData();
        if (data == null) return;
        if (i.length != data.f()) {
            i = new e.d.a.a.b.b_2[data.f()];
            for (int n = 0; n < i.length; n++) i[n] = new e.d.a.a.b.b_2(data.e(n).d0() * 4);
        }
        for (int n = 0; n < data.f(); n++) k(canvas, data.e(n), n);
    }

    /** Draws one data set as plain rects. */
    protected void k(Canvas canvas, e.d.a.a.e.b.a dataSet, int index) {
        f_2 trans = g.a(dataSet.c0());
        e.d.a.a.b.b_2 buffer = i[index];
        buffer.b(b.a(), b.b());
        buffer.g(index);
        buffer.h(g.e(dataSet.c0()));
        buffer.f(g.getBarData().t());
        buffer.e(dataSet);
        trans.h(buffer.b);
        // MPAndroidChart also draws bar shadows when enabled, borders of nonzero width and the
        // set's gradient fills. This draws plain colour rects only.
        for (int n = 0; n < buffer.c(); n += 4) {
            c.setColor(dataSet.G(n / 4));
            canvas.drawRect(buffer.b[n], buffer.b[n + 1], buffer.b[n + 2], buffer.b[n + 3], c);
        }
    }

    /** Highlights the bars of the given highlights. */
    public void d(Canvas canvas, e.d.a.a.d.c[] indices) {
        com.github.mikephil.charting.data.a data = g.getBarData();
        for (e.d.a.a.d.c high : indices) {
            e.d.a.a.e.b.a set = data.e(high.c());
            if (set == null || !set.h0()) continue;
            com.github.mikephil.charting.data.c en = set.l(high.g(), high.i());
            if (!i(en, set)) continue;
            d.setColor(set.a0());
            d.setAlpha(set.U());
            l(en.f(), en.c(), 0f, data.t() / 2f, g.a(set.c0()));
            m(high, h_2);
            canvas.drawRect(h_2, d);
        }
    }

    /** Whether the entry lies within the data set's x range. */
    protected boolean i(com.github.mikephil.charting.data.c entry, e.d.a.a.e.b.a set) {
        if (entry == null || set.d0() == 0) return false;
        return entry.f() >= set.B(0).f() && entry.f() <= set.B(set.d0() - 1).f();
    }

    /** Sets h_2 to the bar at x from y1 to y2, in pixels. */
    protected void l(float x, float y1, float y2, float barWidthHalf, f_2 trans) {
        h_2.set(x - barWidthHalf, Math.max(y1, y2), x + barWidthHalf, Math.min(y1, y2));
        trans.m(h_2);
    }

    /** Places the highlight (and so the marker) at the top centre of the rect. */
    protected void m(e.d.a.a.d.c high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }
}
