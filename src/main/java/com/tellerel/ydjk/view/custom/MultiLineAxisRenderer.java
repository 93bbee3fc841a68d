/*
 * Axis renderer that splits each label at "\n" and stacks the pieces downward instead of drawing a
 * single line.
 */
package com.tellerel.ydjk.view.custom;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.h;
import com.github.mikephil.charting.utils.i;

import e.d.a.a.f.k;

public class MultiLineAxisRenderer extends k {

    public MultiLineAxisRenderer(i viewPortHandler, XAxis xAxis, com.github.mikephil.charting.utils.f_2 trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void f(Canvas canvas, String text, float x, float y,
                     com.github.mikephil.charting.utils.d_2 anchor, float angleDegrees) {
        String[] lines = text.split("\n");
        for(int i = 0; i < lines.length; i++) {
            // Line i moves down by i times e.getTextSize(); with size 30, "Mon\n12" draws "Mon" at
            // y and "12" at y + 30, and text without "\n" draws once at y.
            float vOffset = i * e.getTextSize();
            h.g(canvas, lines[i], x, y + vOffset,
                    e, anchor, angleDegrees);
        }
    }
}
