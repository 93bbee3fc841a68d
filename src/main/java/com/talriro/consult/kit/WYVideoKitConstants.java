/*
 * Gathers the constants the video kit shares: intent extra keys with the status values stored
 * under them, business-type tags compared against session fields, wait limits in milliseconds, and
 * permission request codes.
 */
package com.talriro.consult.kit;

/**
 * 视频相关静态变量
 */
public class WYVideoKitConstants {

    /**
     * Extra key for the call status; receiveInvitation stores VIDEO_RECEIVE under it before
     * opening a receive screen.
     */
    public static final String KEY_VIDEO_STATUS = "key_video_status";

    public static final String VIDEO_LAUNCH = "video_launch";
    public static final String VIDEO_RECEIVE = "video_receive";
    public static final String ACTION_TIMEOUT = "timeout_cancel";
    public static final String VIDEO_ONLINE_BY_LAUNCH = "video_online_by_launch";
    public static final String VIDEO_ONLINE_BY_RECEIVE = "video_online_by_receive";

    public static final String AUDIO_IS_MUTE = "audio_is_mute";
    public static final String AUDIO_IS_SPEAKER = "audio_is_speaker";
    public static final String VIDEO_IS_CLOSE_LOCAL_CAMERA = "video_is_close_local_camera";
    public static final String VIDEO_IS_FROM_SERVICE = "video_is_from_service";
    public static final String VIDEO_FIRST_START_STATUS = "key_video_first_start_status";

    //是否是点击接听操作之前就在视频预览页（点击X按钮返回或点击Home按钮）就点击了挂断按钮
    public static final String IS_PREVIEW_HANG_UP = "is_preview_hang_up";

    // 等待对方接听最大等待时长 20s
    public static final int VIDEO_WAITING_TIME_OUT = 20000;

    /*请求权限*/
    public static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    /**
     * Codes follow on from 22, so camera is 23 and external storage is 24, letting each permission
     * result be told apart.
     */
    public static final int PERMISSION_REQ_ID_CAMERA = PERMISSION_REQ_ID_RECORD_AUDIO + 1;
    public static final int PERMISSION_REQ_ID_WRITE_EXTERNAL = PERMISSION_REQ_ID_RECORD_AUDIO + 2;

    //接听时用户是否在线
    public static final int VIDEO_USER_IS_ONLINE = 10000;        //用户在线
    /**
     * 1000 * 60 gives 60000 ms.
     */
    public static final int VIDEO_TIME_OUT = 1000 * 60;             //用户离线

    /**
     * receiveInvitation compares consult and dpsession with the session's biz type, and clinic
     * with its sub biz type.
     */
    public final static String BIZ_TYPE_CONSULT = "consult";
    public final static String BIZ_TYPE_DP_SESSION = "dpsession";
    public final static String BIZ_TYPE_CLINIC = "clinic";
    public final static String BIZ_TYPE_FRIEND = "friend";
    public final static String KEY_ROOM_TYPE = "Key_room_type";
}
