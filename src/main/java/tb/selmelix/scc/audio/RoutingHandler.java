/*
 * Runs routing events on the given looper: each message's what, arg1 and obj become the event,
 * info and object for whichever strategy routingState holds at that moment.
 */
package tb.selmelix.scc.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/*
msg handler
 */
public final class RoutingHandler extends Handler {

    final AudioRouteManager router;

    public RoutingHandler(AudioRouteManager audioRouteManager, Looper looper) {
        super(looper);
        router = audioRouteManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        router.routingState.onEvent(msg.what, msg.arg1, msg.obj);
    }
}
