/*
 * Callback that receives the phone call state reported by the telephony listener.
 */
package tb.selmelix.scc.network;

public interface AudioRouteListener {
    void onCallState(int state);
}
