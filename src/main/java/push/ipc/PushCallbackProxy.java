/*
 * Writes a PushData, or a null marker, into a parcel and sends it to the wrapped binder as
 * transaction 1. No reply is read back.
 */
package push.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Wraps a remote callback binder; call() sends the response to it one-way.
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

	public final void call(PushData response)
	{
		Parcel parcel = Parcel.obtain();
		try
		{
			// The descriptor is taken from the remote binder itself, so the token matches whatever
			// that binder reports.
			parcel.writeInterfaceToken(this.remote.getInterfaceDescriptor());
			// The 1/0 flag tells the receiver whether a PushData follows, so null is sent as just
			// the flag.
			if (response != null)
			{
				parcel.writeInt(1);
				response.writeToParcel(parcel, 0);
			}
			else
			{
				parcel.writeInt(0);
			}
			// One-way with no reply parcel, so the call does not block. A RemoteException, such as
			// from a dead binder, drops the response with no notice to the caller.
			this.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
		}
		catch (RemoteException e)
		{
		}
		finally
		{
			// Returns the parcel to the pool on every path, including failure.
			parcel.recycle();
		}
	}
}
