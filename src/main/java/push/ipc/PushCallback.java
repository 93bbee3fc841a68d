/*
 * Binder interface that delivers one push response back to the requester.
 */
package push.ipc;

import android.os.IInterface;

public interface PushCallback extends IInterface
{
	void call(PushData response);
}
