/*
 * Broadcast receiver that passes each received intent on to a listener it holds only weakly, so
 * the receiver does not keep that listener alive. Once the listener has been collected, each
 * broadcast is logged as an error and dropped.
 */
package tb.selmelix.scc.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import tb.selmelix.scc.cpu.SccLogger;

public final class ConnectionReceiver extends BroadcastReceiver
{
	private WeakReference<ConnectionListener> listenerRef;

	public ConnectionReceiver(ConnectionListener listener)
	{
		listenerRef = new WeakReference<ConnectionListener>(listener);
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		ConnectionListener target = listenerRef.get();
		if (target == null) {
			SccLogger.error("[net]connection listener null");
			return;
		}
		target.onNetworkChanged();
	}

}
