/*
 * Copies the uid, byte, packet, level and decoding counters from an SDK audio receive stats object
 * into this subclass, so it can be printed with a multi-line toString. Any fields not listed keep
 * their defaults.
 */
package com.talriro.video.scc.mediastats;

import tb.selmelix.scc.mediastats.SelmeLixAudioRecvStats;

public class WYAVChatAudioRecvStats extends SelmeLixAudioRecvStats {

    /**
     * Field-by-field copy; a null argument throws NullPointerException.
     */
    public WYAVChatAudioRecvStats(SelmeLixAudioRecvStats stats) {
        uid = stats.uid;
        bytesReceived = stats.bytesReceived;
        packetsReceived = stats.packetsReceived;
        packetsLost = stats.packetsLost;
        outputLevel = stats.outputLevel;
        decodingNormal = stats.decodingNormal;
        decodingPLC = stats.decodingPLC;
        decodingPLCCNG = stats.decodingPLCCNG;
    }

    @Override
    public String toString() {
        // The output level is cast to int, dropping any fraction, and each value is printed on its
        // own line.
        return " SelmeLixAudioRecvStats:\n" + "  uid:" + uid + "\nbytesSent:" + bytesReceived + "\npacketsSent:"
                + packetsReceived + "\npacketsLost:" + packetsLost + "\noutputLevel:" + (int) outputLevel
                + "\ndecodingNormal:" + decodingNormal + "\ndecodingPLC:" + decodingPLC + "\ndecodingPLCCNG:"
                + decodingPLCCNG + "\n";
    }
}
