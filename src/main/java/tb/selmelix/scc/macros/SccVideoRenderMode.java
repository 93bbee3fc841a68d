/*
 * Int modes for fitting video into a view: fit center, fill or center crop. Numbering starts at 1,
 * not 0.
 */
package tb.selmelix.scc.macros;

public final class SccVideoRenderMode {
    /** 适应中心  */
    public static final int VIDEO_RENDER_MODE_FIT_CENTER = 1;
    /** 填满画面  */
    public static final int VIDEO_RENDER_MODE_FIT_FULL = 2;
    /** 居中裁剪  */
    public static final int VIDEO_RENDER_MODE_CROP_CENTER = 3;
}
