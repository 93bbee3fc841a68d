package tb.selmelix.scc.macros;

/**
 * The values are the degrees themselves, 0, 90, 180 and 270, not ordinal indexes.
 */
public final class SccVideoRotation {
    /** 0. No rotation.  */
    public static final int kVideoRotation_0 = 0;
    /** 1. Rotate 90 degrees. */
    public static final int kVideoRotation_90 = 90;
    /** 2. Rotate 180 degrees. */
    public static final int kVideoRotation_180 = 180;
    /** 3. Rotate 270 degrees. */
    public static final int kVideoRotation_270 = 270;
}
