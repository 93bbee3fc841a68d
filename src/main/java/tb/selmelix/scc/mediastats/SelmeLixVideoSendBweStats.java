package tb.selmelix.scc.mediastats;

/**
 * Send-side bandwidth estimate of the video (or screen-share) stream.
 */
public class SelmeLixVideoSendBweStats {
}
