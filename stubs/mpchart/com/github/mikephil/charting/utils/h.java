// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class h {
    private h() {}

    /** dp to pixels. */
    public static float e(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Draws text with its anchor point (fractions of its width and height) at x,y, rotated by angle degrees. */
    public static void g(Canvas canvas, String text, float x, float y, Paint paint, d_2 anchor, float angle) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float w = paint.measureText(text);
        float hgt = fm.descent - fm.ascent;
        float dx = -w * anchor.x, dy = -hgt * anchor.y - fm.ascent;
        Paint.Align old = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        if (angle != 0f) {
            canvas.save();
            canvas.rotate(angle, x, y);
            canvas.drawText(text, x + dx, y + dy, paint);
            canvas.restore();
        } else {
            canvas.drawText(text, x + dx, y + dy, paint);
        }
        paint.setTextAlign(old);
    }
}
