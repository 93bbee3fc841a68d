package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;

/**
 * Native bridge for audio and video calls; every operation reports its result asynchronously
 * through the callback.
 */
public class WDNativeCallManager extends INativeManager {

    /**
     * 拨打通话
     *
     * @param json
     * @param callBack
     */
    public static native void createCall(String json, ICallBack callBack);

    /**
     * 创建音视频通话
     *
     * @param json
     * @param callBack
     */
    public static native void createGroupCall(String json, ICallBack callBack);

    /**
     * 拒绝通话
     *
     * @param groupId
     * @param callBack
     */
    public static native void rejectCall(String groupId, ICallBack callBack);

    /**
     * 接受通话
     *
     * @param groupId
     * @param callBack
     */
    public static native void acceptCall(String groupId, ICallBack callBack);

    /**
     * 加入通话
     *
     * @param groupId
     * @param callBack
     * errCode 有返回值
     */
    public static native void joinCall(String groupId, ICallBack callBack);

    /**
     * 视频通话通过 rtc roomId 进入通话
     *
     * @param rtcRoomId
     * @param callBack
     */
    public static native void joinCallByRoomId(long rtcRoomId, ICallBack
            callBack);

    /**
     * 结束通话
     *
     * @param groupId
     * @param callBack
     */
    public static native void endCall(String groupId, ICallBack callBack);

    /**
     * 获取通话信息
     *
     * @param groupId
     * @param callBack
     * errCode 有返回值
     */
    public static native void getCallInfo(String groupId, ICallBack callBack);

    /**
     * 视频通话成员状态改变
     */
    public static native void videoMemberStatusNotice(String data, ICallBack callBack);

    /**
     * 视频通话网络状态改变
     */
    public static native void videoNetStatusNotice(String data, ICallBack callBack);


    /**
     * 转换音视频通话
     * @param groupId
     * @param callBack
     */
    public static native void audioVideoTransform(String groupId, ICallBack callBack);
}
