/*
 * Copies the uid, source id, traffic counters, frame size, frame rate and PLI count from an SDK
 * video receive stats object into this subclass so they print one per line.
 */
package com.talriro.video.scc.mediastats;

import tb.selmelix.scc.mediastats.SelmeLixVideoRecvStats;

public class WYAVChatVideoRecvStats extends SelmeLixVideoRecvStats {

    /**
     * A null argument throws NullPointerException.
     */
    public WYAVChatVideoRecvStats(SelmeLixVideoRecvStats stats) {
        uid = stats.uid;
        sourceID = stats.sourceID;
        bytesReceived = stats.bytesReceived;
        packetsReceived = stats.packetsReceived;
        packetsLost = stats.packetsLost;
        width = stats.width;
        height = stats.height;
        framerate = stats.framerate;
        plisSent = stats.plisSent;
    }

    @Override
    public String toString() {
        // Unlike the audio variants, the string has no trailing newline.
        return " SelmeLixVideoRecvStats:\n" + "  uid:" + uid + "\nsourceID:" + sourceID + "\nbytesReceived:"
                + bytesReceived + "\npacketsReceived:" + packetsReceived + "\npacketsLost:" + packetsLost + "\nwidth:"
                + width + "\nheight:" + height + "\nframerate:" + framerate + "\nplisSent:" + plisSent;
    }
}
