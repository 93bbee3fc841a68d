package com.talriro.video.scc.delegate;

/**
 * 接口介绍：来电监听
 */

public interface WYAVChatTelRejectDelegate {

    /**
     * 来电拒绝视频调用
     */
    void onTelRejectInvitation();
}
