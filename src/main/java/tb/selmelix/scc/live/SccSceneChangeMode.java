/*
 * Int constants for whether a scene change takes effect at once or after a delay.
 */
package tb.selmelix.scc.live;

public final class SccSceneChangeMode {
    /** 立即生效 */
    public static final int kImmediately = 0;
    /** 延迟生效 */
    public static final int kDelay = 1;
}
