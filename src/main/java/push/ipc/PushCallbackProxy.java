package push.ipc;

import android.os.IBinder;

/**
 * Wraps a remote binder only. call() is not implemented here.
 */
final class PushCallbackProxy implements PushCallback
{
	private IBinder remote;
	public static PushCallback instance;

	PushCallbackProxy(IBinder remote)
	{
		this.remote = remote;
	}

	public final IBinder asBinder()
	{
		return this.remote;
	}
}
