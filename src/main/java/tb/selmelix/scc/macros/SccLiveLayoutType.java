/*
 * Int codes that choose a custom (0) or adaptive (1) live layout.
 */
package tb.selmelix.scc.macros;

public class SccLiveLayoutType {
    public static final int kLiveLayoutTypeCustom = 0;
    public static final int kLiveLayoutTypeAdaptive = 1;
}
