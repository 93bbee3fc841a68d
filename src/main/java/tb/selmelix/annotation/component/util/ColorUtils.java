/*
 * Converts between Android ARGB ints and byte-swapped BGR and ABGR layouts by extracting channels
 * and reassembling them.
 */
package tb.selmelix.annotation.component.util;

import android.graphics.Color;

public final class ColorUtils {

    public static int bgrWithAlphaToArgb(int bgr, int alpha) {
        // For example, bgr 0x0000FF with alpha 255 yields opaque red, 0xFFFF0000.
        return Color.argb(alpha, (bgr)&0xff, (bgr>>8)&0xff, (bgr>>16)&0xff);
    }

    public static int argbToAbgr(int argb) {
        int r=Color.red(argb);
        int g=Color.green(argb);
        int b=Color.blue(argb);
        int a=Color.alpha(argb);
        // For example, 0xFF112233 becomes 0xFF332211.
        return a<<24|b<<16|g<<8|r;
    }

    private static int abgrToArgb(int abgr) {
        return Color.argb((abgr>>24)&0xFF,(abgr)&0xFF,(abgr>>8)&0xFF,(abgr>>16)&0xFF);
    }
}
