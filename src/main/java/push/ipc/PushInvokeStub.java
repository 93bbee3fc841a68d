/*
 * Turns a raw binder into a PushInvoke. A local object registered under the push descriptor is
 * used directly, and any other binder is wrapped in a PushInvokeProxy.
 */
package push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class PushInvokeStub extends Binder implements PushInvoke
{
	public static PushInvoke asInterface(IBinder obj)
	{
		// A null binder yields null rather than a proxy.
		if (obj == null)
			return null;
		IInterface iInterface = obj.queryLocalInterface("cn.asus.push.IAIDLInvoke");
		if (iInterface != null && iInterface instanceof PushInvoke)
			return (PushInvoke)iInterface;
		else
			return new PushInvokeProxy(obj);
	}

	public static PushInvoke getDefaultImpl()
	{
		return PushInvokeProxy.defaultImpl;
	}
}
