/*
 * Marshals a request as transaction 2 to the remote binder. The parcel holds a fixed descriptor,
 * the 1/0 null flag with the PushData, then the callback's binder (null when there is no
 * callback). It uses the shared default implementation when the transaction is not handled.
 */
package push.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class PushInvokeProxy implements PushInvoke
{
	private IBinder remote;
	/**
	 * Read through PushInvokeStub.getDefaultImpl; while it is null there is no fallback.
	 */
	public static PushInvoke defaultImpl;

	PushInvokeProxy(IBinder remote)
	{
		this.remote = remote;
	}

	public final IBinder asBinder()
	{
		return this.remote;
	}

	public final void invoke(PushData request, PushCallback callback) throws RemoteException
	{
		Parcel parcel = Parcel.obtain();
		try
		{
			// Must match the descriptor that PushInvokeStub.asInterface queries and that the
			// receiving side checks.
			parcel.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
			if (request != null)
			{
				parcel.writeInt(1);
				request.writeToParcel(parcel, 0);
			}
			else
			{
				parcel.writeInt(0);
			}
			IBinder iBinder = null;
			if (callback != null)
				iBinder = callback.asBinder();
			parcel.writeStrongBinder(iBinder);
			// Fall back to the default implementation when the transaction is not handled
			if (!(this.remote.transact(2, parcel, null, IBinder.FLAG_ONEWAY)) && (PushInvokeStub.getDefaultImpl() != null))
			{
				PushInvokeStub.getDefaultImpl().invoke(request, callback);
			}
		}
		finally
		{
			// Recycled in finally, so the parcel is released even when transact throws
			// RemoteException.
			parcel.recycle();
		}
	}
}
