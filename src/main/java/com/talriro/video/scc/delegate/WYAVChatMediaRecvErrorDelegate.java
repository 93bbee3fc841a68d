package com.talriro.video.scc.delegate;

/**
 * 接口介绍：媒体数据接收异常监听
 */

public interface WYAVChatMediaRecvErrorDelegate {

    /**
     * 通知媒体数据接收异常（一般只有当网络状况恶化至底层SDK的抗丢包策略不再生效时才有可能出现该错误。）
     */
   void onMediaDataReceiverError();
}
