package com.talriro.jupiter.constant;

/**
 * 视频类型
 */
public interface VideoType {
    /**
     * 好友间音视频
     */
    String FRIEND = "friend";
    /**
     * 群组音视频(医生管理端)
     */
    String GROUP_DOCTOR = "group_doctor";
    /**
     * 专家组音视频(医馆端)
     */
    String GROUP_EXPERT = "group_expert";
}
