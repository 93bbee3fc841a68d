/*
 * Int codes for watermark placement at one of four corners or the center, with center at 2.
 */
package tb.selmelix.scc.macros;

public final class SccWatermarkPos {
    public static final int kLeftTop = 0;
    public static final int kRightTop = 1;
    public static final int kCenter = 2;
    public static final int kLeftBottom = 3;
    public static final int kRightBottom = 4;
}
