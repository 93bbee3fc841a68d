package tb.selmelix.scc.mediastats;

/**
 * Video (or screen-share) send statistics of one local stream.
 */
public class SelmeLixVideoSendStats {
    /**
     * Send-side mirror of SelmeLixVideoRecvStats, with plisReceived in place of plisSent.
     */
    public int uid;
    public String sourceID;
    public long bytesSent;
    public long packetsSent;
    public long packetsLost;
    public int width;
    public int height;
    public int framerate;
    public long plisReceived;
}
