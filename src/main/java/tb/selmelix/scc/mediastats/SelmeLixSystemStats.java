package tb.selmelix.scc.mediastats;

/**
 * System statistics (CPU, memory) of one report.
 */
public class SelmeLixSystemStats {
}
