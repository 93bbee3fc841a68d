package tb.selmelix.scc.mediastats;

/**
 * Receive statistics of the in-room data channel.
 */
public class SelmeLixOtherDataRecvStats {
}
