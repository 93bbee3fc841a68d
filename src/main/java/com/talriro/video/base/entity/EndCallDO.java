package com.talriro.video.base.entity;

/**
 * 结束通话Entity
 */
public class EndCallDO {
    /** 音视频房间号 */
    public long roomId;
    /** 执行动作 */
    public String action;
    /** 消息 */
    public String msg;
}
