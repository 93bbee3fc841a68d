package com.talriro.video.scc.delegate;

import com.talriro.video.scc.entity.WYAVOrderInfo;

/**
 * 接口介绍：接听视频回调接口
 */

public interface WYAVChatReceiveDelegate {

    /**
     * 视频邀请回调接口
     * @param auth 视频所需的数据
     */
    void didReceiveChatInvitation(WYAVOrderInfo auth);
}
