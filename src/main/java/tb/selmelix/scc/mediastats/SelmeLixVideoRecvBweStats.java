package tb.selmelix.scc.mediastats;

/**
 * Receive-side bandwidth estimate of a video (or screen-share) stream.
 */
public class SelmeLixVideoRecvBweStats {
}
