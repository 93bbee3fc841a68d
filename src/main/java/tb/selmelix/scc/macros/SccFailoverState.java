/*
 * Int codes for reconnection state: reconnecting, reconnected or disconnected. Numbering starts at
 * 1, not 0.
 */
package tb.selmelix.scc.macros;

public final class SccFailoverState {
    /** 1 正在重连 */
    public static final int kFailoverStateReconnecting = 1;
    /** 2 已经重连 */
    public static final int kFailoverStateConnected = 2;
    /** 3 网络断开 */
    public static final int kFailoverStateFailed = 3;
}
