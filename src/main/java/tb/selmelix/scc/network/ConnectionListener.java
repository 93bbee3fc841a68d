/*
 * Callback run each time the connectivity broadcast arrives.
 */
package tb.selmelix.scc.network;

public interface ConnectionListener
{
	void onNetworkChanged();
}
