// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.h;

import e.d.a.a.f.b_2;

/** Bar chart: bars drawn by its renderer (b_2 or a subclass), values above the bars. */
public class BarChart extends ChartBase<com.github.mikephil.charting.data.a> implements e.d.a.a.e.a.a {
    /**
     * Value labels are drawn by the chart itself after the renderer and are skipped entirely when
     * all data sets together hold more than mMaxVisibleCount entries; setPinchZoom and
     * setDrawGridBackground only keep their flag, unlike MPAndroidChart, which zooms both axes
     * together and fills the grid background.
     */
    protected b_2 mRenderer;
    protected boolean mDrawBarShadow, mDrawValueAboveBar = true, mPinchZoom, mDrawGridBackground;
    protected int mMaxVisibleCount = 100;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRenderer = new b_2(this, mAnimator, mViewPortHandler);
    }

    public BarChart(Context context) { this(context, null); }

    public b_2 getRenderer() { return mRenderer; }
    public void setRenderer(b_2 renderer) { mRenderer = renderer; }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    @Override public com.github.mikephil.charting.data.a getBarData() { return mData; }
    @Override public boolean d() { return false; }
    @Override public boolean b() { return mDrawBarShadow; }
    @Override public boolean e(YAxis.AxisDependency axis) { return false; }

    @Override
    protected float[] dataXRange() {
        float half = mData.t() / 2f;
        return new float[]{mData.getXMin() - half, mData.getXMax() + half};
    }

    @Override
    protected Entry entryFor(int dataSetIndex, float x) {
        e.d.a.a.e.b.a set = mData == null ? null : mData.e(dataSetIndex);
        return set == null ? null : set.l(x, 0f);
    }

    @Override
    protected void drawData(Canvas canvas) {
        mRenderer.drawData(canvas);
        int count = 0;
        for (int s = 0; s < mData.f(); s++) count += mData.e(s).d0();
        if (count > mMaxVisibleCount) return;
        for (int s = 0; s < mData.f(); s++) {
            e.d.a.a.e.b.a set = mData.e(s);
            if (!set.isDrawValues() || Color.alpha(set.getValueTextColor()) == 0) continue;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(h.e(set.getValueTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int k = 0; k < set.d0(); k++) {
                com.github.mikephil.charting.data.c en = set.B(k);
                float y = mLeftTrans.py(en.c()) + (mDrawValueAboveBar ? -h.e(4f) : mPaint.getTextSize());
                canvas.drawText(mAxisLeft.format(en.c()), mLeftTrans.px(en.f()), y, mPaint);
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    @Override
    protected void drawHighlights(Canvas canvas) {
        mRenderer.d(canvas, mHighlights);
    }
}
