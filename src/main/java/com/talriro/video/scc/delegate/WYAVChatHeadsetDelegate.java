package com.talriro.video.scc.delegate;

/**
 * 接口介绍：耳机插拔监听
 */

public interface WYAVChatHeadsetDelegate {

    /**
     * 通知耳机插拔状态
     * @param state 0 未插入, 1 插入
     */
   void headsetPlugState(int state);
}
