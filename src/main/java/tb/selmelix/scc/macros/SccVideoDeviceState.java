/*
 * Int codes for video device change events: added or removed.
 */
package tb.selmelix.scc.macros;

public final class SccVideoDeviceState {
    /** 0. 视频设备添加 */
    public static final int kVideoDeviceAdded = 0;
    /** 1. 视频设备移除 */
    public static final int kVideoDeviceRemoved = 1;
}
