package com.talriro.video.scc.delegate;

import com.talriro.video.base.entity.WYAVUserInfo;

/**
 * 接口介绍：音频监听
 */
public interface WYAVChatAudioDelegate {

    /**
     * 通话双方开始互传语音数据时，收到的回调
     * @param uid: 用户id
     * @param userInfo: 用户信息
     */
    void userAudioStart(int uid, WYAVUserInfo userInfo);

    /**
     * 收到对面方关闭了语音的消息
     * @param uid: 用户id
     * @param userInfo: 用户信息
     */
    void userAudioStop(int uid, WYAVUserInfo userInfo);
}
