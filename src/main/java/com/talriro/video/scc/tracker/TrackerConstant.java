/*
 * String labels for video tracking events, kept in one place so callers share the same wording.
 * The bind and unbind labels are readable phrases, while the others are camel-case identifiers.
 */
package com.talriro.video.scc.tracker;

/**
 * 视频相关的关键变量定义
 */

public class TrackerConstant {
    public static final String BINDREMOTEVIDEO = "绑定对方视频";
    public static final String UNBINDREMOTEVIDEO = "解除绑定对方视频";
    public static final String BINDLOCALVIDEO = "绑定本地视频";
    public static final String UNBINDLOCALVIDEO = "解除绑定本地视频";
    public static final String SENDVIDEOMESSAGE = "sendVideoMessage";
    public static final String USERVIDEOSTART = "userVideoStart";
    public static final String NOTIFYUSERVIDEOSTART = "notifyUserVideoStart";
    /**
     * This label marks a remote bind made after the user video start. The V2 label marks the
     * three-argument bind.
     */
    public static final String BINDREMOTEVIDEOVIEW = "userVideoStart之后 绑定对方视频";
    public static final String BINDREMOTEVIDEOVIEW_V2 = "三个参数bindRemoteVideoView";

    public static final String CONTROLREMOTEVIDEO = "controlremotevideo";
    public static final String REBINDREMOTEVIDEOVIEW = "reBindRemoteVideoView";


}
