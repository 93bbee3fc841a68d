package com.talriro.video.base.jupiter;

/**
 * Busy check accepts either a room id or a user id in the same parameter.
 */
public interface VideoStatus {
    /**
     * 视频忙检测
     * @param roomIdOrUserId：房间id或者用户id
     * @return
     */
    boolean isVideoBusy(String roomIdOrUserId);
    /**
     * 获取视频开关状态
     * @return
     */
    boolean getVideoStatus();
    /**
     * 获取声音开关状态
     * @return
     */
    boolean getVoiceStatus();
}
