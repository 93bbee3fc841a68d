/*
 * Shared string and integer codes for the video and voice call feature: business types, roles,
 * room types, media kinds, message states, call action names, refusal reasons, provider ids and
 * end-of-call result types. Several string constants have the same value, so they cannot be told
 * apart by value alone. End types 1 to 8 are for video and 9 to 14 for audio; the audio set has no
 * counterpart for the network-error or busy codes.
 */
package com.talriro.video.base.tool;

public class WYVideoConstants {

    /**
     * 业务类型
     */
    public static final String BIZ_TYPE_CONSULT = "consult";
    //家庭医生
    public static final String BIZ_TYPE_FAMILY_DOCTOR = "family_doctor";
    //群组医生
    public static final String BIZ_TYPE_GROUP_DOCTOR = "group_doctor";
    //添加朋友
    public static final String BIZ_TYPE_FRIEND = "friend";
    //群组专家
    public static final String BIZ_TYPE_GROUP_EXPERT= "group_expert";
    //群组会诊
    public static final String BIZ_TYPE_GROUP_CONSULT= "group_consult";

    /**
     * 角色
     */
    public static final String ROLE_MASTER = "master";
    /**
     * Roles are lowercase strings compared as-is.
     */
    public static final String ROLE_SLAVE = "slave";

    /**
     * 类型
     */
    public static final String ROOM_TYPE_P2P = "p2p";
    public static final String ROOM_TYPE_MULTI = "multi";

    /**
     * VIDEO has the same value as ACTION_VIDEO, so a comparison against one also matches the
     * other.
     */
    public static final String VIDEO = "video";
    public static final String VOICE = "voice";

    // 消息状态常量
    public static final int STATEDELETE = -1;//删除消息
    /**
     * Message states are -1, then 1 to 6, with no 0, so an int field left at its default of 0
     * matches none of them.
     */
    public static final int STATEUNREAD = 1;//未读
    public static final int STATEREAD = 2;//已读
    public static final int STATESENDING = 3;//正在发送
    public static final int STATEFAULT = 4;//发送失败
    public static final int STATESUCCESS = 5;//发送成功
    public static final int STATE_RECEIVE_SUCCESS = 6;//回执成功

    /**
     * ACTION_CANCEL and ACTION_CODE_CANCEL are both "cancel", and ACTION_REJECT and
     * ACTION_CODE_REJECT are both "reject"; each pair differs only by name.
     */
    public static final String ACTION_CANCEL="cancel";//取消邀请
    /**
     * The value is "enter", not "entry".
     */
    public static final String ACTION_ENTRY="enter";//进入
    public static final String ACTION_ONVIDEO="onvideo";//加入视频

    public static final String ACTION_REJECT="reject";//拒绝
    /**
     * ACTION_TIMEOUT is "timeout_cancel", while ACTION_CODE_TIMEOUT is plain "timeout".
     */
    public static final String ACTION_TIMEOUT="timeout_cancel";//超时
    public static final String ACTION_TEL_REJECT="tel_reject";//来电拒绝

    public static final String ACTION_TIMEOUT_REJECT="timeout_reject";//拒绝超时
    public static final String ACTION_ACCEPT="accept";//同意邀请
    public static final String ACTION_HANDUP_CLOSE="close";//挂断

    public static final String ACTION_HANDUP_ERROR="error_close";//异常错误挂断
    public static final String ACTION_HANDUP_PHONE_RINGING="tel_close";//电话挂断

    public static final String ACTION_HANDUP_SYS_CLOSE="sys_close";//SDK 异常 系统stop
    public static final String ACTION_LEFT="left";//离开

    /**
     * 语音拒绝原因
     */
    public static final String ACTION_CODE_CANCEL="cancel";//取消
    public static final String ACTION_CODE_REJECT="reject";//拒绝
    public static final String ACTION_CODE_BUSY="busy";//忙
    public static final String ACTION_CODE_UNINSTALLED="uninstalled";//对方未安装
    public static final String ACTION_CODE_TIMEOUT="timeout";//超时
    //root - 发起视频
    public static final String ACTION_VIDEO= "video";
    //root - 关闭root呼入邀请
    public static final String ACTION_CLOSE_R_INVOTE= "close_r_invote";

    /**
     * Pairs with ACTION_CLOSE_R_INVOTE above; the two values differ only in the r or s letter.
     */
    public static final String ACTION_CLOSE_S_INVOTE= "close_s_invote";

    public static final String PROVIDER_TB = "tb";
    public static final String PROVIDER_SCC = "scc";
    public static final String PROVIDER_TX = "tx";

    //1是主动取消呼叫
    public static final int VIDEO_TYPE_CANCEL = 0x1;
    //2是被对方拒绝
    public static final int VIDEO_TYPE_BE_REFUSED = 0x2;
    //3是呼叫超时
    public static final int VIDEO_TYPE_TIME_OUT = 0x3;
    //4是完成聊天，挂断电话
    public static final int VIDEO_TYPE_FINISH = 0x4;
    //5视频服务异常
    public static final int VIDEO_TYPE_EXCEPTION = 0x5;
    //6网络异常或者连接不稳定
    public static final int VIDEO_TYPE_NET_ERROR = 0x6;
    //7忙碌
    public static final int VIDEO_TYPE_BUSY = 0x7;
    //8拒绝
    public static final int VIDEO_TYPE_REFUSE = 0x8;
    //9是主动取消呼叫
    public static final int AUDIO_TYPE_CANCEL = 0x9;
    //10是被对方拒绝
    public static final int AUDIO_TYPE_BE_REFUSED = 0xa;
    //11呼叫-超时
    public static final int AUDIO_TYPE_TIME_OUT = 0xb;
    //12完成聊天，挂断电话
    public static final int AUDIO_TYPE_FINISH = 0xc;
    //13视频服务异常
    public static final int AUDIO_TYPE_EXCEPTION = 0xd;
    //14拒绝
    public static final int AUDIO_TYPE_REFUSE = 0xe;
}
