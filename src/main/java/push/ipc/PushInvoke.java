/*
 * Binder interface that sends a push request, with an optional callback for the reply.
 */
package push.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface PushInvoke extends IInterface
{
	void invoke(PushData request, PushCallback callback) throws RemoteException;
}
