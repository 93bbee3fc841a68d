// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.c;
import com.github.mikephil.charting.utils.f_2;
import com.github.mikephil.charting.utils.h;
import com.github.mikephil.charting.utils.i;

import e.d.a.a.f.k;

/**
 * A chart view: left y axis with grid and labels, x axis labels below, limit lines, the data drawn by
 * the subclass, the selected value with its marker. A tap selects the nearest value.
 */
public abstract class ChartBase<D extends ChartData<?>> extends View {
    /**
     * Draws the left y axis grid, line and labels, the x axis grid and line, x labels through the
     * renderer, left-axis limit lines, the data, highlights and marker; the legend and description
     * are held but never drawn and the right axis is only computed, unlike MPAndroidChart, which
     * draws each when enabled.
     */
    protected D mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Legend mLegend = new Legend();
    protected final Description mDescription = new Description();
    protected final i mViewPortHandler = new i();
    protected final e.d.a.a.a.a mAnimator = new e.d.a.a.a.a();
    protected final f_2 mLeftTrans = new f_2(mViewPortHandler);
    protected final f_2 mRightTrans = new f_2(mViewPortHandler);
    protected k mXAxisRenderer = new k(mViewPortHandler, mXAxis, mLeftTrans);
    protected com.github.mikephil.charting.components.f_2 mMarker;
    protected OnChartValueSelectedListener mListener;
    protected e.d.a.a.d.c[] mHighlights = new e.d.a.a.d.c[0];
    protected float mExtraBottomOffset;
    /**
     * These flags are only stored: the view has no drag or pinch-scale gestures, unlike
     * MPAndroidChart, where they turn panning and zooming on.
     */
    protected boolean mScaleEnabled = true, mDragEnabled = true;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXAxis.h(Color.BLACK);
    }

    public ChartBase(Context context) { this(context, null); }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    public Description getDescription() { return mDescription; }
    public i getViewPortHandler() { return mViewPortHandler; }
    public e.d.a.a.a.a getAnimator() { return mAnimator; }
    public k getXAxisRenderer() { return mXAxisRenderer; }
    public void setXAxisRenderer(k renderer) { mXAxisRenderer = renderer; }
    public com.github.mikephil.charting.components.f_2 getMarker() { return mMarker; }
    public void setMarker(com.github.mikephil.charting.components.f_2 marker) { mMarker = marker; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mListener = l; }
    public void setExtraBottomOffset(float dp) { mExtraBottomOffset = dp; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public e.d.a.a.d.c[] getHighlighted() { return mHighlights; }

    public D getData() { return mData; }

    public void setData(D data) {
        mData = data;
        mHighlights = new e.d.a.a.d.c[0];
        if (data != null) data.r();
        invalidate();
    }

    /** Clears the data. */
    public void g() { setData(null); }

    /** Recomputes the data's range after its entries changed. */
    public void v() {
        if (mData != null) mData.r();
        invalidate();
    }

    /** Selects the value at x of the data set and tells the listener. */
    public void n(float x, float y, int dataSetIndex) {
        Entry e = entryFor(dataSetIndex, x);
        if (e == null) {
            select(null, null);
            return;
        }
        select(e, new e.d.a.a.d.c(e.f(), e.c(), dataSetIndex));
    }

    /** The transformer of an axis. */
    public f_2 a(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.RIGHT ? mRightTrans : mLeftTrans; }

    public float getXChartMin() { return mXAxis.mAxisMinimum; }
    public float getXChartMax() { return mXAxis.mAxisMaximum; }

    /** Pixel position of a value. */
    public c F(float x, float y, YAxis.AxisDependency axis) { return a(axis).pixel(x, y); }

    /** x range of the data as drawn (bars add half a bar on each side). */
    protected float[] dataXRange() { return new float[]{mData.getXMin(), mData.getXMax()}; }
    protected abstract Entry entryFor(int dataSetIndex, float x);
    protected abstract void drawData(Canvas canvas);
    protected abstract void drawHighlights(Canvas canvas);

    protected void select(Entry e, e.d.a.a.d.c high) {
        mHighlights = high == null ? new e.d.a.a.d.c[0] : new e.d.a.a.d.c[]{high};
        if (mListener != null) {
            if (high == null) mListener.b();
            else mListener.a(e, high);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.f() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(h.e(12f));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        float[] xr = dataXRange();
        mXAxis.calculate(xr[0], xr[1]);
        float yMax = mData.getYMax() + Math.abs(mData.getYMax() - Math.min(0, mData.getYMin())) * 0.1f;
        mAxisLeft.calculate(mData.getYMin(), yMax);
        mAxisRight.calculate(mData.getYMin(), yMax);

        // offsets: left labels, x labels (lines) and the extra bottom offset
        mPaint.setTextSize(h.e(mAxisLeft.getTextSize()));
        float left = h.e(8f);
        if (mAxisLeft.isEnabled()) {
            float w = 0;
            for (float v : mAxisLeft.mEntries) w = Math.max(w, mPaint.measureText(mAxisLeft.format(v)));
            left += w + h.e(mAxisLeft.getXOffset());
        }
        mPaint.setTextSize(h.e(mXAxis.getTextSize()));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int lines = 1;
        for (float v : mXAxis.mEntries) lines = Math.max(lines, mXAxis.format(v).split("\n").length);
        float bottom = mXAxis.isEnabled() ? (fm.descent - fm.ascent) * lines + h.e(5f) : 0;
        bottom += h.e(mExtraBottomOffset) + h.e(4f);
        mViewPortHandler.setContent(left, h.e(16f), getWidth() - h.e(16f), getHeight() - bottom);
        mLeftTrans.prepare(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mRightTrans.prepare(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);

        drawYAxis(canvas);
        drawXAxis(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        drawLimitLines(canvas, mAxisLeft);
        drawData(canvas);
        drawHighlights(canvas);
        if (mMarker != null && mHighlights.length > 0) {
            e.d.a.a.d.c high = mHighlights[0];
            Entry e = entryFor(high.c(), high.g());
            if (e != null) {
                mMarker.a(e, high);
                mMarker.drawAt(canvas, high.getDrawX(), high.getDrawY());
            }
        }
    }

    private void linePaint(int color, float widthDp, float[] dash) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(h.e(widthDp));
        mPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[]{dash[0], dash[1]}, dash[2]));
    }

    private void drawYAxis(Canvas canvas) {
        RectF r = mViewPortHandler.getContentRect();
        if (!mAxisLeft.isEnabled()) return;
        if (mAxisLeft.drawGrid()) {
            linePaint(mAxisLeft.gridColor(), 1f, mAxisLeft.gridDash());
            for (float v : mAxisLeft.mEntries) {
                float y = mLeftTrans.py(v);
                canvas.drawLine(r.left, y, r.right, y, mPaint);
            }
        }
        if (mAxisLeft.drawAxisLine()) {
            linePaint(mAxisLeft.axisLineColor(), mAxisLeft.axisLineWidth(), null);
            canvas.drawLine(r.left, r.top, r.left, r.bottom, mPaint);
        }
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mAxisLeft.getTextColor());
        mPaint.setTextSize(h.e(mAxisLeft.getTextSize()));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (float v : mAxisLeft.mEntries) {
            canvas.drawText(mAxisLeft.format(v), r.left - h.e(mAxisLeft.getXOffset()), mLeftTrans.py(v) + mPaint.getTextSize() / 3f, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    private void drawXAxis(Canvas canvas) {
        RectF r = mViewPortHandler.getContentRect();
        if (!mXAxis.isEnabled()) return;
        if (mXAxis.drawGrid()) {
            linePaint(mXAxis.gridColor(), 1f, mXAxis.gridDash());
            for (float v : mXAxis.mEntries) {
                float x = mLeftTrans.px(v);
                canvas.drawLine(x, r.top, x, r.bottom, mPaint);
            }
        }
        if (mXAxis.drawAxisLine()) {
            linePaint(mXAxis.axisLineColor(), mXAxis.axisLineWidth(), null);
            canvas.drawLine(r.left, r.bottom, r.right, r.bottom, mPaint);
        }
        mPaint.setPathEffect(null);
    }

    private void drawLimitLines(Canvas canvas, AxisBase axis) {
        RectF r = mViewPortHandler.getContentRect();
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) continue;
            float y = mLeftTrans.py(l.getLimit());
            linePaint(l.getLineColor(), l.getLineWidth(), l.getDash());
            canvas.drawLine(r.left, y, r.right, y, mPaint);
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(l.getTextColor());
            mPaint.setTextSize(h.e(l.getTextSize()));
            String pos = l.getLabelPosition().name();
            boolean right = pos.startsWith("RIGHT"), below = pos.endsWith("BOTTOM");
            mPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float ty = below ? y + mPaint.getTextSize() + h.e(2f) : y - h.e(3f);
            canvas.drawText(l.getLabel(), right ? r.right - h.e(4f) : r.left + h.e(4f), ty, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    /**
     * Only a finished tap selects: ACTION_UP inside the content picks the entry nearest in x
     * across all data sets and outside it clears the selection; no drag, fling or pinch is
     * handled, unlike MPAndroidChart.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            RectF r = mViewPortHandler.getContentRect();
            if (!r.contains(event.getX(), event.getY())) {
                select(null, null);
                return true;
            }
            float x = mLeftTrans.valueX(event.getX());
            Entry best = null;
            int bestSet = -1;
            for (int s = 0; s < mData.f(); s++) {
                Entry e = entryFor(s, x);
                if (e != null && (best == null || Math.abs(e.f() - x) < Math.abs(best.f() - x))) {
                    best = e;
                    bestSet = s;
                }
            }
            if (best == null) select(null, null);
            else select(best, new e.d.a.a.d.c(best.f(), best.c(), bestSet));
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() { return super.performClick(); }
}
