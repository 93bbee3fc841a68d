/*
 * Adapts the media SDK's statistics callbacks: each audio and video send or receive report is
 * wrapped in a WY stats object, passed to the WYAVChatEngineHelper singleton for notification and
 * then logged. Receive reports also drive stall detection per uid: the last seen bytesReceived is
 * kept in one map for audio and one for video. An unchanged count starts the
 * WYMediaReceiverErrorWatcher for that uid, while a changed count stops it. System and
 * bandwidth-estimate reports go only to the superclass.
 */
package com.talriro.video.scc;

import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.mediastats.WYAVChatAudioRecvStats;
import com.talriro.video.scc.mediastats.WYAVChatAudioSendStats;
import com.talriro.video.scc.mediastats.WYAVChatVideoRecvStats;
import com.talriro.video.scc.mediastats.WYAVChatVideoSendStats;
import com.talriro.video.scc.tool.WYMediaReceiverErrorWatcher;

import java.util.HashMap;
import java.util.Map;

import selmelix.scc.ISelmeLixMediaStatsObserver;
import tb.selmelix.scc.mediastats.SelmeLixAudioRecvStats;
import tb.selmelix.scc.mediastats.SelmeLixAudioSendStats;
import tb.selmelix.scc.mediastats.SelmeLixSystemStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoRecvStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoSendBweStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoSendStats;

public class WYAVChatMediaStatsObserver extends ISelmeLixMediaStatsObserver {

    private static final String TAG = "WYAVChatMediaStatsObserver";
    /**
     * Public log tag shared by the audio and video receive checks, so both stall traces can be
     * filtered together.
     */
    public static final String MEDIA_ERROR = "MEDIA_ERROR_RECV";

    /**
     * Last bytesReceived seen per uid, kept apart from the audio map so a stalled video stream is
     * judged independently of that user's audio.
     */
    private Map<Integer,Long> mVideoRecDataMap = new HashMap<>();
    private Map<Integer,Long> mAudioRecDataMap = new HashMap<>();

    /**
     * 音频接收数据统计
     *
     * @param stats 音频接收统计数据
     */
    @Override
    public void onAudioRecvStats(SelmeLixAudioRecvStats stats) {
        super.onAudioRecvStats(stats);
        WYAVChatAudioRecvStats audioRecvStats = new WYAVChatAudioRecvStats(stats);
        WYAVChatEngineHelper.getInstance().notifyAudioRecvStats(audioRecvStats);
        VideoLog.d(TAG, audioRecvStats.toString());

        VideoLog.d(MEDIA_ERROR,"audioRecv uid :"+stats.uid+" bytesReceived :"+stats.bytesReceived);
        // A first report for a uid finds no entry and takes the else branch. Example: uid 7
        // reports 1000 and then 1000 again, so the second call starts the error; the stored value
        // stays 1000 until a report of, say, 1500 replaces it and stops the error.
        if (mAudioRecDataMap.get(stats.uid) != null && mAudioRecDataMap.get(stats.uid) == stats.bytesReceived) {
            WYMediaReceiverErrorWatcher.getInstance().startMediaDataError(stats.uid);
            VideoLog.d(MEDIA_ERROR," startMediaDataError ");
        } else {
            mAudioRecDataMap.put(stats.uid,stats.bytesReceived);
            WYMediaReceiverErrorWatcher.getInstance().stopMediaDataError(stats.uid);
            VideoLog.d(MEDIA_ERROR," stopMediaDataError ");
        }
    }

    /**
     * 音频发送数据统计
     *
     * @param stats 音频发送统计数据
     */
    @Override
    public void onAudioSendStats(SelmeLixAudioSendStats stats) {
        super.onAudioSendStats(stats);
        WYAVChatAudioSendStats audioSendStats = new WYAVChatAudioSendStats(stats);
        WYAVChatEngineHelper.getInstance().notifyAudioSendStats(audioSendStats);
        VideoLog.d(TAG, audioSendStats.toString());
    }

    /**
     * 系统统计数据
     *
     * @param stats 系统统计数据
     */
    @Override
    public void onSystemStats(SelmeLixSystemStats stats) {
        super.onSystemStats(stats);

    }

    /**
     * 视频接收数据统计
     *
     * @param stats 视频接收统计数据
     */
    @Override
    public void onVideoRecvStats(SelmeLixVideoRecvStats stats) {
        super.onVideoRecvStats(stats);
        WYAVChatVideoRecvStats videoRecvStats = new WYAVChatVideoRecvStats(stats);
        WYAVChatEngineHelper.getInstance().notifyVideoRecvStats(videoRecvStats);
        VideoLog.d(TAG, videoRecvStats.toString());

        VideoLog.d(MEDIA_ERROR,"videoRecv uid :"+stats.uid+" bytesReceived :"+stats.bytesReceived);
        // Same stall check as for audio, but against the video map, so the two streams of one uid
        // are watched separately.
        if (mVideoRecDataMap.get(stats.uid) != null && mVideoRecDataMap.get(stats.uid) == stats.bytesReceived) {
            VideoLog.d(MEDIA_ERROR," startMediaDataError ");
            WYMediaReceiverErrorWatcher.getInstance().startMediaDataError(stats.uid);
        } else {
            VideoLog.d(MEDIA_ERROR," stopMediaDataError ");
            mVideoRecDataMap.put(stats.uid,stats.bytesReceived);
            WYMediaReceiverErrorWatcher.getInstance().stopMediaDataError(stats.uid);
        }
    }

    /**
     * 视频发送带宽预测数据统计
     *
     * @param stats 视频发送带宽预测统计数据
     */
    @Override
    public void onVideoSendBweStats(SelmeLixVideoSendBweStats stats) {
        // Bandwidth-estimate reports are not wrapped, forwarded or logged here.
        super.onVideoSendBweStats(stats);
    }

    /**
     * 视频发送数据统计
     *
     * @param stats 视频发送统计数据
     */
    @Override
    public void onVideoSendStats(SelmeLixVideoSendStats stats) {
        super.onVideoSendStats(stats);
        WYAVChatVideoSendStats videoSendStats = new WYAVChatVideoSendStats(stats);
        WYAVChatEngineHelper.getInstance().notifyVideoSendStats(videoSendStats);
        VideoLog.d(TAG, videoSendStats.toString());
    }
}
