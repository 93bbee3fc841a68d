/*
 * Copies the uid, source id, byte and packet counters, loss, frame size, frame rate and received
 * PLI count from an SDK video send stats object into this subclass, whose toString prints each
 * value on its own labelled line for logging.
 */
package com.talriro.video.scc.mediastats;

import tb.selmelix.scc.mediastats.SelmeLixVideoSendStats;

public class WYAVChatVideoSendStats extends SelmeLixVideoSendStats {
    
    /**
     * Field-by-field copy from the given object; a null argument throws NullPointerException.
     */
    public WYAVChatVideoSendStats(SelmeLixVideoSendStats stats) {
        uid = stats.uid;
        sourceID = stats.sourceID;
        bytesSent = stats.bytesSent;
        packetsSent = stats.packetsSent;
        packetsLost = stats.packetsLost;
        width = stats.width;
        height = stats.height;
        framerate = stats.framerate;
        plisReceived = stats.plisReceived;
    }

    @Override
    public String toString() {
        // Ends without a trailing newline, like the video receive variant.
        return " SelmeLixVideoSendStats:\n"
                + "  uid:" + uid
                + "\nsourceID:" + sourceID
                + "\nbytesSent:" + bytesSent
                + "\npacketsSent:" + packetsSent
                + "\npacketsLost:" + packetsLost
                + "\nwidth:" + width
                + "\nheight:" + height
                + "\nframerate:" + framerate
                + "\nplisReceived:" + plisReceived;
    }
}
