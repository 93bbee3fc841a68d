package com.talriro.video.scc.delegate;

/**
 * 接口介绍：网络状况监听
 */

public interface WYAVChatNetQualityOriginDelegate {

    /**
     * 通知网络状态
     * @param uplinkQuality 本地用户线路质量
     * @param downlinkQuality 远程用户线路质量
     */
    void onNetworkQuality(int uplinkQuality, int downlinkQuality);
}
