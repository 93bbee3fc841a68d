package com.talriro.video.scc.entity;

/**
 * 类介绍：视频的大小
 */
public class WYAVVideoProfileType {

    /// @brief 视频清晰度
    /// @brief 最低设定
    public final static int kVideoProfileLowest=0;
    /// @brief 低清晰度
    public final static int kVideoProfileLow=1;
    /// @brief 标准清晰度
    public final static int kVideoProfileStandard=2;
    /// @brief 720清晰度720×1280
    public final static int kVideoProfileHD720P=3;
    /// @brief 1080清晰度1080×1920
    public final static int kVideoProfileHD1080P=4;
    /// @brief 最高设定
    public final static int kVideoProfileMax=4;

}
