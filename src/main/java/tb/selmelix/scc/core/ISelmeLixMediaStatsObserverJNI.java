package tb.selmelix.scc.core;

import tb.selmelix.scc.mediastats.SelmeLixAudioRecvStats;
import tb.selmelix.scc.mediastats.SelmeLixAudioSendStats;
import tb.selmelix.scc.mediastats.SelmeLixOtherDataRecvStats;
import tb.selmelix.scc.mediastats.SelmeLixOtherDataSendStats;
import tb.selmelix.scc.mediastats.SelmeLixSystemStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoRecvBweStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoRecvStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoSendBweStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoSendStats;

/**
 * Receives periodic media statistics from the native layer, split into audio, video, screen share,
 * other data and system groups.
 */
public interface ISelmeLixMediaStatsObserverJNI {
    /**
     * 统计本地发送的音频质量
     * @param stats
     */
    void onAudioSendStats(SelmeLixAudioSendStats stats);

    /**
     * 统计本地接收的音频质量
     * @param stats
     */
    void onAudioRecvStats(SelmeLixAudioRecvStats stats);

    /**
     * 统计本地发送的带宽状态
     * @param stats
     */
    void onVideoSendBweStats(SelmeLixVideoSendBweStats stats);

    /**
     * 统计本地发送的视频质量
     * @param stats
     */
    void onVideoSendStats(SelmeLixVideoSendStats stats);

    /**
     * 统计本地接收的视频质量
     * @param stats
     */
    void onVideoRecvStats(SelmeLixVideoRecvStats stats);

    /**
     * 统计本地接收的带宽状态
     * @param stats
     */
    void onVideoRecvBweStats(SelmeLixVideoRecvBweStats stats);

    /**
     * 统计本地发送的桌面分享视频质量
     * @param stats
     */
    void onScreenShareSendStats(SelmeLixVideoSendStats stats);

    /**
     * 统计本地接收的桌面分享视频质量
     * @param stats
     */
    void onScreenShareRecvStats(SelmeLixVideoRecvStats stats);

    /**
     * 统计本地接收的桌面分享视频带宽状态
     * @param stats
     */
    void onScreenShareRecvBweStats(SelmeLixVideoRecvBweStats stats);

    /**
     * 统计本地发送的桌面分享视频带宽状态
     * @param stats
     */
    void onScreenShareSendBweStats(SelmeLixVideoSendBweStats stats);

    /**
     * 其他连续字符流协议发送信息
     * @param stats 发送的信息
     */
    void onOtherDataSendStats(SelmeLixOtherDataSendStats stats);

    /**
     * 其他连续字符流协议接收信息
     * @param stats 接收的信息
     */
    void onOtherDataRecvStats(SelmeLixOtherDataRecvStats stats);

    /**
     * 统计本地系统运行状态
     * @param stats
     */
    void onSystemStats(SelmeLixSystemStats stats);
}
