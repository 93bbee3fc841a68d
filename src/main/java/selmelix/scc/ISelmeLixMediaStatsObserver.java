/*
 * Observer base for media statistics. It covers send and receive stats for audio, video, screen
 * share and other data, Bwe stats for video and screen share, and system stats. Every method is an
 * empty default, so an observer overrides only the figures it wants. Screen share reuses the video
 * stats types, so the same reading code can handle both.
 */
package selmelix.scc;

import tb.selmelix.scc.mediastats.SelmeLixAudioRecvStats;
import tb.selmelix.scc.mediastats.SelmeLixAudioSendStats;
import tb.selmelix.scc.mediastats.SelmeLixOtherDataRecvStats;
import tb.selmelix.scc.mediastats.SelmeLixOtherDataSendStats;
import tb.selmelix.scc.mediastats.SelmeLixSystemStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoRecvBweStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoRecvStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoSendBweStats;
import tb.selmelix.scc.mediastats.SelmeLixVideoSendStats;

public abstract class ISelmeLixMediaStatsObserver {


    public void onAudioSendStats(SelmeLixAudioSendStats avSendStat) {

    }

    public void onVideoSendStats(SelmeLixVideoSendStats videoSendStats) {

    }

    /**
     * Uses SelmeLixVideoSendStats, the same type that onVideoSendStats receives.
     */
    public void onScreenShareSendStats(SelmeLixVideoSendStats videoScreenShareSendStats) {

    }

    public void onOtherDataSendStats(SelmeLixOtherDataSendStats otherDataSendStats) {

    }

    public void onAudioRecvStats(SelmeLixAudioRecvStats avRecvStat) {
    }

    public void onVideoRecvStats(SelmeLixVideoRecvStats videoRecvStats) {
    }

    /**
     * Uses SelmeLixVideoRecvStats, the same type as onVideoRecvStats.
     */
    public void onScreenShareRecvStats(SelmeLixVideoRecvStats videoScreenShareRecvStats) {
    }

    public void onOtherDataRecvStats(SelmeLixOtherDataRecvStats otherDataRecvStats) {
    }

    public void onVideoSendBweStats(SelmeLixVideoSendBweStats videoSendBweStats) {
    }

    /**
     * Shares SelmeLixVideoSendBweStats with onVideoSendBweStats.
     */
    public void onScreenShareSendBweStats(SelmeLixVideoSendBweStats videoScreenShareSendBweStats) {
    }

    public void onVideoRecvBweStats(SelmeLixVideoRecvBweStats videoRecvBweStats) {
    }

    public void onScreenShareRecvBweStats(SelmeLixVideoRecvBweStats videoScreenShareRecvBweStats) {
    }

    /**
     * This is the only callback not split by direction or media kind.
     */
    public void onSystemStats(SelmeLixSystemStats systemStats) {
    }

}
