/*
 * Int codes for the kind of content in a recorded stream: camera video, screen share, whiteboard,
 * cloud-recording screen share or image.
 */
package tb.selmelix.scc.macros;

public final class SccRecordContentType {
    /** 0 视频流类型，仅麦克风或摄像头视频 */
    public static final int kRecordContentVideo = 0;
    /** 1. 屏幕共享流类型 */
    public static final int kRecordContentScreenShare = 1;
    /** 2. 白板流类型 */
    public static final int kRecordContentWhiteboard = 2;
    /** 3. 屏幕共享流类型，适用于音视频云录制 */
    public static final int kRecordContentScreenShareAnt = 3;
    /** 4. 图片流类型 */
    public static final int kRecordContentImage = 4;
}
