package com.talriro.video.scc.delegate;

import com.talriro.video.base.entity.WYAVUserInfo;

/**
 * 接口介绍：视频监听
 */

public interface WYAVChatVideoDelegate {

    /**
     * 通话双方开始互传视频数据时，收到对端的第一帧数据的回调
     * @param userInfo 用户信息
     * @param channelInfo 频道ID
     * @param uid sccId
     */
    void userVideoStart(int uid, String channelInfo, WYAVUserInfo userInfo);

    /**
     * 收到对面方关闭了视频的通知
     * @param userInfo
     * @param channelInfo 频道ID
     * @param uid 用户ID
     */
    void userVideoStop(int uid, String channelInfo, WYAVUserInfo userInfo);
}
