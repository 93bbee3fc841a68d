package com.talriro.video.scc.delegate;

import com.talriro.video.base.entity.WYAVUserInfo;

/**
 * 接口介绍：音量监听
 */

public interface WYAVChatVoiceDelegate {

    /**
     * 通话双方各自本地音量的回调,　音频采集音量的回调， 0～255
     * @param audioSource
     */
    void localRecordVolume(int audioSource);

    /**
     * 音播放时的音量, 音频播放音量的回调，０～255
     * @param audioTrack
     */
   void localAudioPlayVolume(int audioTrack);


    /**
     * @param uid 音频对方的用户ID
     * @param volume 音频总音量
     * @param userInfo 用户的业务身份号
     */
    void userAudioVolume(int uid, int volume, WYAVUserInfo userInfo);

}
