// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.ChartBase;
import com.github.mikephil.charting.data.j;
import com.github.mikephil.charting.utils.d_2;

/** Marker view: a layout drawn over the chart at the selected value. a() refreshes its content. */
public class f_2 extends RelativeLayout {
    private ChartBase<?> chart;

    public f_2(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void setChartView(ChartBase<?> chart) { this.chart = chart; }
    public ChartBase<?> getChartView() { return chart; }

    /** Refreshes the content for the entry; subclasses set their texts first, then call this to measure. */
    public void a(j e, e.d.a.a.d.c highlight) {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public d_2 getOffset() { return new d_2(0f, 0f); }

    /** Draws the marker at px,py plus its offset, kept inside the chart. */
    public void drawAt(Canvas canvas, float px, float py) {
        d_2 off = getOffset();
        float x = px + off.x, y = py + off.y;
        if (chart != null) {
            x = Math.max(0, Math.min(x, chart.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, chart.getHeight() - getHeight()));
        }
        int save = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
