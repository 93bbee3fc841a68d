package tb.selmelix.scc.mediastats;

/**
 * Audio receive statistics of one remote user.
 */
public class SelmeLixAudioRecvStats {
    /**
     * uid is the remote user named in the class comment; the other fields hold that user's audio
     * figures.
     */
    public int uid;
    public long bytesReceived;
    public long packetsReceived;
    public long packetsLost;
    public float outputLevel;
    public long decodingNormal;
    public long decodingPLC;
    public long decodingPLCCNG;
}
