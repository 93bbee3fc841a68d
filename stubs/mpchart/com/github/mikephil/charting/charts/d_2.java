// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.h;

import java.util.List;

/** Line chart: each data set as a line (straight or horizontal bezier) with circles at its entries. */
public class d_2 extends ChartBase<LineData> {
    public d_2(Context context, AttributeSet attrs) { super(context, attrs); }

    public d_2(Context context) { super(context); }

    @Override
    protected Entry entryFor(int dataSetIndex, float x) {
        LineDataSet set = mData == null ? null : mData.e(dataSetIndex);
        return set == null ? null : set.nearest(x);
    }

    @Override
    protected void drawData(Canvas canvas) {
        Paint p = mPaint;
        for (LineDataSet set : mData.getDataSets()) {
            List<Entry> es = set.getEntries();
            if (es.isEmpty()) continue;
            Path path = new Path();
            float px0 = 0, py0 = 0;
            for (int k = 0; k < es.size(); k++) {
                float px = mLeftTrans.px(es.get(k).f()), py = mLeftTrans.py(es.get(k).c());
                if (k == 0) path.moveTo(px, py);
                else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER || set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Cubic bezier sets are drawn here with the same midpoint curve as horizontal
                    // bezier, unlike MPAndroidChart, which shapes cubic lines from neighbouring
                    // points and the set's cubic intensity.
                    float mx = (px0 + px) / 2f;
                    path.cubicTo(mx, py0, mx, py, px, py);
                } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                    path.lineTo(px, py0);
                    path.lineTo(px, py);
                } else path.lineTo(px, py);
                px0 = px;
                py0 = py;
            }
            p.setPathEffect(null);
            p.setStyle(Paint.Style.STROKE);
            p.setColor(set.getColor());
            p.setStrokeWidth(h.e(set.getLineWidth()));
            canvas.drawPath(path, p);
            p.setStyle(Paint.Style.FILL);
            for (Entry e : es) {
                float px = mLeftTrans.px(e.f()), py = mLeftTrans.py(e.c());
                p.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, h.e(set.getCircleRadius()), p);
                p.setColor(set.getCircleHoleColor());
                canvas.drawCircle(px, py, h.e(set.getCircleHoleRadius()), p);
                if (set.isDrawValues() && Color.alpha(set.getValueTextColor()) != 0) {
                    p.setColor(set.getValueTextColor());
                    p.setTextSize(h.e(set.getValueTextSize()));
                    p.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(mAxisLeft.format(e.c()), px, py - h.e(set.getCircleRadius() + 3f), p);
                    p.setTextAlign(Paint.Align.LEFT);
                }
            }
        }
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        for (e.d.a.a.d.c high : mHighlights) {
            float px = mLeftTrans.px(high.g()), py = mLeftTrans.py(high.i());
            high.setDraw(px, py);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(h.e(1f));
            mPaint.setColor(Color.rgb(255, 187, 115));
            // Only a vertical line in a fixed colour is drawn in this stub, unlike MPAndroidChart,
            // which by default also draws a horizontal line and uses the data set's highlight
            // colour.
            canvas.drawLine(px, mViewPortHandler.j(), px, mViewPortHandler.f(), mPaint);
        }
    }
}
