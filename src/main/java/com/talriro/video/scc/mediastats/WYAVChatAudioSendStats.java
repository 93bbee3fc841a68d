/*
 * Copies the uid, byte, packet, loss and input-level fields from an SDK audio send stats object
 * into this subclass for multi-line printing.
 */
package com.talriro.video.scc.mediastats;

import tb.selmelix.scc.mediastats.SelmeLixAudioSendStats;

public class WYAVChatAudioSendStats extends SelmeLixAudioSendStats {

    public WYAVChatAudioSendStats(SelmeLixAudioSendStats stats) {
        uid = stats.uid;
        bytesSent = stats.bytesSent;
        packetsSent = stats.packetsSent;
        packetsLost = stats.packetsLost;
        inputLevel = stats.inputLevel;
    }

    @Override
    public String toString() {
        // The input level is cast to int before printing.
        return " SelmeLixAudioSendStats:\n" + "  uid:" + uid + "\nbytesSent:" + bytesSent + "\npacketsSent:"
                + packetsSent + "\npacketsLost:" + packetsLost + "\ninputLevel:" + (int) inputLevel + "\n";
    }
}
