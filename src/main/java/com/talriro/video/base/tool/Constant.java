/*
 * Holds shared integer codes for video messages and events, plus the call timeout VIDEO_TIME_OUT
 * of 60 * 1000 = 60000, which is one minute when counted in milliseconds.
 */
package com.talriro.video.base.tool;

public class Constant {
    // 视频
    public static final int MESSAGE_VIDEO = 0x003C;
    // 视频功能入口页面弹出
    public static final int VIDEO_PAGE_POP = 0x1BBC;
    // 视频功能入口
    public static final int VIDEO_ENTER = 0x1BBD;
    /**
     * This value sits between VIDEO_ENTER and VIDEO_CLOSE in the consecutive run of codes from
     * 0x1BBC to 0x1BC0.
     */
    public static final int VIDEO_OPS = 0x1BBE;
    // 视频关闭
    public static final int VIDEO_CLOSE = 0x1BBF;
    public static final int VIDEO_REFUSE = 0x1BC0;
    // 视频信息
    public static final int VIDEO_INFO = 7301;
    public static final int VIDEO_SEND_MESSAGE = 7501;
    // 视频消息转换
    public static final int VIDEO_TRANSFORM_MODEL = 7601;

    // 视频通话超时时间
    public static final int VIDEO_TIME_OUT = 60 * 1000;
}
