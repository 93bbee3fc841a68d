/*
 * Int video quality profiles, rising from lowest (0) to 1080p (4).
 */
package tb.selmelix.scc.macros;

public final class SccVideoProfileType {
    public static final int kVideoProfileLowest = 0;
    public static final int kVideoProfileLow = 1;
    public static final int kVideoProfileStandard = 2;
    public static final int kVideoProfileHD720P = 3;
    public static final int kVideoProfileHD1080P = 4;
    /**
     * This aliases the top profile, so it stays 4 as long as 1080p is the highest.
     */
    public static final int kVideoProfileMax = kVideoProfileHD1080P;
}
