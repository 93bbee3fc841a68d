package com.talriro.video.scc.delegate;

/**
 * 接口介绍：网络状况监听
 */

public interface WYAVChatNetQualityDelegate {

    /**
     * 通知本端网络状态不好，希望本地能够关闭视频
     */
    void didNeedCloseCamera();

    /**
     * 通知本端网络状态不好
     */
    void onLocalNetQualityBad();
    /**
     * 通知对端网络状态不好
     */
    void onRemoteNetQualityBad();
}
