package tb.selmelix.scc.mediastats;

/**
 * Local audio send statistics of one report.
 */
public class SelmeLixAudioSendStats {
    /**
     * Mirrors SelmeLixAudioRecvStats with send-side counters, and inputLevel in place of
     * outputLevel.
     */
    public int uid;
    public long bytesSent;
    public long packetsSent;
    public long packetsLost;
    public float inputLevel;
}
