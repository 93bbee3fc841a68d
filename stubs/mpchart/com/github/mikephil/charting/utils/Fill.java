// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.utils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/** A gradient fill from startColor (at the bar's base) to endColor (at its end). */
public class Fill {
    public enum Direction { DOWN, UP, RIGHT, LEFT }

    final int startColor, endColor;

    public Fill(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public void b(Canvas canvas, Paint paint, float left, float top, float right, float bottom, Direction direction) {
        Shader old = paint.getShader();
        // RIGHT and LEFT give a vertical gradient here. MPAndroidChart runs them horizontally.
        float y0 = direction == Direction.UP ? bottom : top;
        float y1 = direction == Direction.UP ? top : bottom;
        paint.setShader(new LinearGradient(left, y0, left, y1, startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setShader(old);
    }
}
