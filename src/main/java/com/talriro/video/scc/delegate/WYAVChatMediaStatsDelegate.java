package com.talriro.video.scc.delegate;

import com.talriro.video.scc.mediastats.WYAVChatAudioRecvStats;
import com.talriro.video.scc.mediastats.WYAVChatAudioSendStats;
import com.talriro.video.scc.mediastats.WYAVChatVideoRecvStats;
import com.talriro.video.scc.mediastats.WYAVChatVideoSendStats;

/**
 * 接口介绍：音视频通话过程中统计信息监听
 */

public interface WYAVChatMediaStatsDelegate {

    /**
     * @param videoRecvStats 接收数据的统计信息
     */
   void videoRecvStats(WYAVChatVideoRecvStats videoRecvStats);

    /**
     * @param videoSendStats 发送数据的统计信息
     */
   void videoSendStats(WYAVChatVideoSendStats videoSendStats);

    /**
     * @param audioRecvStats 接收数据的统计信息
     */
  void audioRecvStats(WYAVChatAudioRecvStats audioRecvStats);

    /**
     * @param audioSendStats 发送数据的统计信息
     */
   void audioSendStats(WYAVChatAudioSendStats audioSendStats);
}
