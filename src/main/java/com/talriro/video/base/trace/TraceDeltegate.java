package com.talriro.video.base.trace;

import com.talriro.video.base.trace.db.TraceEntity;

/**
 * Callback set for tracing call, room and media events through the whole video-call lifecycle.
 * Each method marks one point to record.
 */
public interface TraceDeltegate {

    void stopAudio(int uid, String roomId);

    void startAudio(int uid, String roomId);

    void stopVideo(int uid, int type, String roomId);

    void startVideo(int uid, int type, String roomId);

    void onDisconnect(int code);

    /**
     * code carries the reason the engine was torn down, passed on unchanged.
     */
    void destroyEngine(int code);

    /**
     * 音视频异常日志上报详细信息
     */
    void onRoomFailover(int reason);

    /**
     * userId and bizType identify who entered the video and under which business type.
     */
    void receiveEnterVideo(long userId, String bizType);

    /**
     * 语音呼叫成功
     * @param callId
     * @param userId
     * @param roomId
     * @param extra
     */
    void createCall_suc(String callId ,long userId, String roomId, String extra);

    /**
     * 创建房间成功
     */
    void joinRoom_suc();

    /**
     * 视频呼叫
     */
    void createCall_onVideo(String bizType,String callId,String roomId);

    /**
     * 点击挂断按钮
     */
    void endCall(String callId);

    /**
     *创建rtc成功
     */
    void createEngine_suc();

    /**
     * 我超时取消邀请
     */
    void timeOutCancel(String type,long uuid,String pushMsgId,String comptInfo);

    /**
     * 医生超时拒绝
     * @param bizType
     * @param doctorId
     * @param comptInfo
     */
    void timeOutRefuse(String bizType,long doctorId,String pushMsgId,String comptInfo);

    /**
     * 离开房间
     */
    void onLeaveRoom();

    /**
     * 对方视频挂断
     */
    void receiveCloseVideo(String callId);

    /**
     * 我点击拒绝按钮
     */
    void refuseInvitation(String bizType,long uuid,String pushMsgId,String comptInfo);

    /**
     * 我点击播放引导超时
     */
    void onVideoTimeOut();

    /**
     *接收到对方视频取消邀请
     */
    void receiveCloseInvitation(String bizType,long uuid,String pushMsgId,String comptInfo);

    /**
     * 我点击取消邀请按钮
     */
    void cancelInvitation(String bizType,long uuid,String pushMsgId,String comptInfo);

    /**
     * 加入房间超时
     */
    void onJoinRoom_error(String msg);

    /***
     * 本地开启前后摄像头
     * @param isFront
     */
    void switchCamera(boolean isFront);

    /**
     *接受到邀请视频通话
     */
    void receiveInvitation_onVideo(String msg,long uuId,String bizType,String callPushId);

    /**
     * 创建房间错误
     * @param msg
     */
    void joinRoom_error(String msg);

    /**
     * 语音呼叫成功接听视频通话
     * @param calType
     * @param uuId
     * @param bizType
     * @param callId
     */
    void acceptCall_suc(String calType,long uuId,String bizType,String callId);

    /**
     *语音呼叫成功
     */
    void receiveInvitation_suc(String msg,long uuId,String bizType,String callPushId);

    /** 对方开了视频流*/
    void onUserVideoStart(int uid, int type);

    /** 对方结束了视频流 */
    void onUserVideoStop(int uid, int type);

    /** 对方开启了音频流 */
    void onUserAudioStart();

    /** 对方关闭了音频流 */
    void onUserAudioStop();

    /**
     * 对方离开了当前房间
     */
    void onUserLeave(int uid, int reason);

    /** 对方进来了*/
    void onUserJoin();

    /** 本地离开房间 */
    void leaveRoom();

    /**
     * 创建call失败
     * @param msg
     * @param errorMsg
     * @param roomId
     * @param extra
     */
    void createCall_fail(String msg, String errorMsg, String roomId, String extra);

    /**
     * 接听呼叫失败
     * @param uuId
     * @param uuid
     * @param pushId
     * @param msg
     * @param errorMsg
     */
    void acceptCall_error(String uuId,long uuid,String pushId,String msg,String errorMsg);

    /**
     * 对方第一帧视频流
     * @param roomId
     */
    void onUserFirstVideoFrame(String roomId);

    /**
     * 创建rtc失败
     */
    void createEngine_error(String errorMsg);

    /**
     * 创建房间成功
     */
    void onJoinRoom_suc();

    void uploadTraceData(TraceEntity traceEntity);

    /**
     * isSameThread picks whether the upload runs on the caller's thread. The one-argument form
     * leaves that choice to the implementation.
     */
    void uploadTraceData(TraceEntity traceEntity,boolean isSameThread);

    /**
     *接受到邀请视频通话
     */
    void receiveInvitation_tel(String msg,long uuId,String bizType,String callPushId);

}
