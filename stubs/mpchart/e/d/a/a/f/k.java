// Stand-in for MPAndroidChart (not served), under the names the app calls (partly obfuscated).
package e.d.a.a.f;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.d_2;
import com.github.mikephil.charting.utils.f_2;
import com.github.mikephil.charting.utils.i;

/** Draws the x axis labels below the content; f() draws one label (e is its paint). */
public class k {
    protected final i a;
    protected final XAxis b;
    protected final f_2 c;
    protected final Paint e = new Paint(Paint.ANTI_ALIAS_FLAG);

    public k(i viewPortHandler, XAxis xAxis, f_2 trans) {
        a = viewPortHandler;
        b = xAxis;
        c = trans;
        e.setColor(Color.BLACK);
    }

    public void renderAxisLabels(Canvas canvas) {
        if (!b.isEnabled()) return;
        e.setTextSize(com.github.mikephil.charting.utils.h.e(b.getTextSize()));
        e.setColor(b.getTextColor());
        // This always places labels below the content. MPAndroidChart places them by the axis
        // position, above the content for TOP.
        float y = a.f() + com.github.mikephil.charting.utils.h.e(5f);
        for (float v : b.mEntries) {
            float x = c.px(v);
            if (x < a.getContentRect().left - 1 || x > a.getContentRect().right + 1) continue;
            f(canvas, b.format(v), x, y, new d_2(0.5f, 0f), b.getLabelRotation());
        }
    }

    protected void f(Canvas canvas, String text, float x, float y, d_2 anchor, float angleDegrees) {
        com.github.mikephil.charting.utils.h.g(canvas, text, x, y, e, anchor, angleDegrees);
    }

    /** Text size in pixels of the label paint. */
    public float labelHeight() {
        Paint.FontMetrics fm = e.getFontMetrics();
        return fm.descent - fm.ascent;
    }
}
