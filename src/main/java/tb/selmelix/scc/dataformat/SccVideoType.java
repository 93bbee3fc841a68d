package tb.selmelix.scc.dataformat;

/**
 * YV12 differs from I420 only in plane order, V before U, so offsets must follow that order.
 */
public final class SccVideoType {
    /** 视频数据类型 为I420， 内存结构 Y,U,V 3个平面  */
    public static final int kVideoTypeI420 = 0;
    /** 视频数据类型 为ARGB  */
    public static final int kVideoTypeARGB = 1;
    /** 视频数据类型 为H264  */
    public static final int kVideoTypeH264 = 2;
    /** 视频数据类型 为YV12， 内存结构 Y,V,U 3个平面  */
    public static final int kVideoTypeYV12 = 3;
}
