package tb.selmelix.scc.mediastats;

/**
 * Video (or screen-share) receive statistics of one remote stream.
 */
public class SelmeLixVideoRecvStats {
    /**
     * uid together with sourceID identifies the one remote stream; width, height and framerate
     * describe it.
     */
    public int uid;
    public String sourceID;
    public long bytesReceived;
    public long packetsReceived;
    public long packetsLost;
    public int width;
    public int height;
    public int framerate;
    public long plisSent;
}
