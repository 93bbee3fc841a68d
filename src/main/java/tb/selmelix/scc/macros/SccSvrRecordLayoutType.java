/*
 * Int codes that choose a custom (0) or adaptive (1) server recording layout.
 */
package tb.selmelix.scc.macros;

public class SccSvrRecordLayoutType {
    public static final int kSvrRecordLayoutTypeCustom = 0;
    public static final int kSvrRecordLayoutTypeAdaptive = 1;
}
