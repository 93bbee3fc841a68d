/*
 * Line chart subclass that paints colored bands beneath the chart: setBgColor stores a list of
 * ColorBand, and each onDraw fills one rectangle per band before the base drawing runs.
 */
package com.tellerel.ydjk.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class MyLineChart extends com.github.mikephil.charting.charts.d_2 {

    /**
     * Null until setBgColor is called; stored by reference, so edits to the caller's list appear
     * at the next draw.
     */
    private List<ColorBand> bgColors;

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 画背景色
     */
    private void drawBgColors(Canvas canvas)
    {
        // A null list draws nothing without logging, while an empty list only logs.
        if (bgColors == null){
            return;
        }
        if (!bgColors.isEmpty()) {
            Paint p = new Paint();
            for (ColorBand cb : bgColors) {
                // Corners are the band's yValue at getXChartMin() and its xValue at
                // getXChartMax(), each passed through F against the left axis; the results' c and
                // d become the rectangle's edges.
                com.github.mikephil.charting.utils.c start = F(getXChartMin(), cb.yValue, YAxis.AxisDependency.LEFT);
                com.github.mikephil.charting.utils.c end = F(getXChartMax(), cb.xValue, YAxis.AxisDependency.LEFT);

                p.setColor(cb.color);
                canvas.drawRect(new RectF((float) start.c, (float) start.d, (float)end.c, (float)end.d), p);

            }
        }
        else {
            Log.i( "MyLineChart", "No BgColor to Draw");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bands are drawn first, so the chart's lines and values sit on top of them.
        drawBgColors(canvas);

        super.onDraw(canvas);
    }

    public void setBgColor(List<ColorBand> colorLimits) {
        this.bgColors = colorLimits;
    }
}
