/*
 * Bar renderer that draws bars and highlights as paths whose two top corners are rounded at radius
 * 50 and whose bottom corners stay square. k(...) paints one data set from its transformed buffer,
 * four floats per bar, and d(...) draws each highlight over the rectangle prepared by l(...) and
 * m(...).
 */
package com.tellerel.ydjk.view.custom;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.Fill;
import com.github.mikephil.charting.utils.h;
import com.github.mikephil.charting.utils.i;

public class RoundedBarChartRenderer extends e.d.a.a.f.b_2 {
    private RectF barRect = new RectF();

    public RoundedBarChartRenderer(e.d.a.a.e.a.a chart, e.d.a.a.a.a animator, i viewPortHandler) {
        super(chart, animator, viewPortHandler);
        g = chart;
        // Color.rgb yields an opaque color, so setColor would replace any earlier alpha; the alpha
        // of 120 has to be set after it.
        d = new Paint(Paint.ANTI_ALIAS_FLAG);
        d.setColor(Color.rgb(0, 0, 0));
        // set alpha after color
        d.setAlpha(120);

        j = new Paint(Paint.ANTI_ALIAS_FLAG);
        j.setStyle(Paint.Style.FILL);

        k = new Paint(Paint.ANTI_ALIAS_FLAG);
        k.setStyle(Paint.Style.STROKE);
    }


    /**
     * For each highlight, the data set at high.c() is skipped when null or when h0() is false, and
     * the entry from l(high.g(), high.i()) is skipped when i(e, set) fails.
     */
    @Override
    public void d(Canvas canvas, e.d.a.a.d.c[] indices) {
        com.github.mikephil.charting.data.a barData = g.getBarData();
        for (e.d.a.a.d.c high : indices) {
            e.d.a.a.e.b.a set = barData.e(high.c());
            if (set == null || !set.h0())
                continue;

            com.github.mikephil.charting.data.c e = set.l(high.g(), high.i());
            if (!i(e, set))
                continue;

            com.github.mikephil.charting.utils.f_2 trans = g.a(set.c0());

            d.setColor(set.a0());
            d.setAlpha(set.U());

            // Stacked handling needs a non-negative high.f() and a true e.k(); otherwise x is
            // e.c() and y1 is 0.
            boolean isStack = high.f() >= 0 && e.k() ? true : false;

            float y1;
            float x;

            if (isStack) {
                if (g.d()) {
                    x = e.h();
                    y1 = -e.g();
                } else {
                    // With g.d() false, element high.f() of e.i() supplies a and b, so high.f()
                    // must index within that array.
                    e.d.a.a.d.f_2 range = e.i()[high.f()];
                    x = range.a;
                    y1 = range.b;
                }
            } else {
                x = e.c();
                y1 = 0;
            }

            // calculate the correct background rect
            l(e.f(), x, y1, barData.t() / 2f, trans);

            m(high, h_2);
            Path path = new Path();
            // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the top corners are rounded.
            path.addRoundRect(h_2, new float[]{50, 50, 50, 50, 0, 0, 0, 0}, Path.Direction.CCW);
            canvas.drawPath(path, d);
        }
    }

    @Override
    protected void k(Canvas canvas, e.d.a.a.e.b.a dataSet, int index) {
        com.github.mikephil.charting.utils.f_2 trans = g.a(dataSet.c0());

        k.setColor(dataSet.j());
        k.setStrokeWidth(h.e(dataSet.q()));

        final boolean drawBorder = dataSet.q() > 0f;

        final float phaseX = this.b.a();
        final float phaseY = this.b.b();

        // draw the background bars if needed
        if (g.b()) {

            j.setColor(dataSet.I());

            final float barWidthHalf = g.getBarData().t() / 2f;

            // Only the animated fraction of entries gets a background bar: 10 entries with phaseX
            // 0.35 give ceil(3.5) = 4, and min keeps the count at most d0().
            int count = Math.min((int) Math.ceil((float) (dataSet.d0()) * phaseX), dataSet.d0());

            for (int entryIndex = 0; entryIndex < count; entryIndex++) {

                float x = dataSet.B(entryIndex).f();

                barRect.left = x - barWidthHalf;
                barRect.right = x + barWidthHalf;

                trans.m(barRect);

                // A bar failing y on its right edge is skipped, but the first bar failing z on its
                // left edge ends the whole loop.
                if (!this.a_4.y(barRect.right))
                    continue;

                if (!this.a_4.z(barRect.left))
                    break;

                barRect.top = this.a_4.j();
                barRect.bottom = this.a_4.f();

                canvas.drawRect(barRect, j);

            }
        }

        e.d.a.a.b.b_2 buffers = i[index];
        buffers.b(phaseX, phaseY);
        buffers.g(index);
        buffers.h(g.e(dataSet.c0()));
        buffers.f(g.getBarData().t());
        buffers.e(dataSet);

        trans.h(buffers.b);

        final boolean singleColor = dataSet.P().size() == 1;

        if (singleColor) {
            c.setColor(dataSet.f0());
        }
        final boolean inverted = g.e(dataSet.c0());
        final boolean hasFill = dataSet.c() != null && !dataSet.c().isEmpty();

        // Each bar uses four consecutive floats, read as left, top, right, bottom; pos counts
        // bars, so j = 8 gives pos 2. Inside the loop j is this int, shadowing the background
        // paint field j.
        for (int j = 0, pos = 0; j < buffers.c(); j += 4, pos++) {

            if (!this.a_4.y(buffers.b[j + 2]))
                continue;

            if (!this.a_4.z(buffers.b[j]))
                break;

            if (!singleColor) {
                // Set the color for the currently drawn value.
                c.setColor(dataSet.G(j / 4));
            }
            if(hasFill) {
                Fill fill = dataSet.u(pos);
                fill.b(canvas,
                        c,
                        buffers.b[j],
                        buffers.b[j + 1],
                        buffers.b[j + 2],
                        buffers.b[j + 3],
                        inverted ? Fill.Direction.DOWN : Fill.Direction.UP);
            }else {
                RectF rect = new RectF(
                        buffers.b[j],
                        buffers.b[j + 1],
                        buffers.b[j + 2],
                        buffers.b[j + 3]);
                Path path = new Path();
                path.addRoundRect(rect, new float[]{50, 50, 50, 50, 0, 0, 0, 0}, Path.Direction.CCW);
                canvas.drawPath(path, c);
            }
            // The border is a plain rectangle drawn over the rounded shape, so its top corners
            // stay square.
            if (drawBorder) {
                canvas.drawRect(buffers.b[j], buffers.b[j + 1], buffers.b[j + 2],
                        buffers.b[j + 3], k);
            }

        }
    }
}
