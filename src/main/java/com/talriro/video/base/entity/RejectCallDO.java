package com.talriro.video.base.entity;

/**
 * 拒绝接通知Entity
 */
public class RejectCallDO {
    /** 音视频房间号 */
    public long roomId;
    /** 执行动作 */
    public String action;
    /** 视频房间号 */
    public Long videoRoomId;
}
