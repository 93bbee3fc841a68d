package com.talriro.video.scc.delegate;

import tb.selmelix.scc.dataformat.SccVideoFormat;

/**
 * 接口介绍：摄像头操作动作监听
 */

public interface WYAVChatOperationDelegate {

    /**
     * @param clientUuid  用户UUID
     * @param roomId      视频房间ID
     * @param data        执行快照后获取的截图数据
     * @param index       用于标记不同的截图用户
     * @param videoFormat 视频格式
     */
   void userOnSnapshot(String clientUuid, String roomId, byte[] data, int index, SccVideoFormat videoFormat);
}
