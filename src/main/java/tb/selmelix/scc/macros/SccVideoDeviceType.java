/*
 * Int codes that classify a video device as unknown or as a capture device.
 */
package tb.selmelix.scc.macros;

public final class SccVideoDeviceType {
    /** 0. 未知视频设备类型 */
    public static final int kVideoDeviceUnknown = 0;
    /** 1. 视频采集设备 */
    public static final int kVideoDeviceCapture = 1;
}
