/*
 * Int codes for why a user left: they quit on their own or were dropped.
 */
package tb.selmelix.scc.macros;

public final class SccUserLeaveCause {
    /** 0. 用户自己退出 */
    public static final int kUserLeaveQuit = 0;
    /** 1. 用户掉线 */
    public static final int kUserLeaveDropped = 1;
}
