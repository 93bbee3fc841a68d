package tb.selmelix.scc.mediastats;

/**
 * Send statistics of the in-room data channel.
 */
public class SelmeLixOtherDataSendStats {
}
