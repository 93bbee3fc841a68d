/*
 * Active routing strategy (state 1): each event updates the manager's wired, Bluetooth, SCO or
 * call flags and then picks a route, and a call (scoReady) blocks route changes. A Bluetooth
 * device comes first (route 5), then a wired headset whose route number is the event's info, and
 * otherwise resetRouting. Events 10 and 30 fall through to FallbackRoutingStrategy.
 */
package tb.selmelix.scc.audio;

import tb.selmelix.scc.cpu.SccLogger;

// start state: the routing monitor is active
final class EarpieceRouting extends FallbackRoutingStrategy {
    final AudioRouteManager router;

    public EarpieceRouting(AudioRouteManager router) {
        super(router, (byte) 0);
        this.router = router;
    }

    @Override
    public final void onEvent(int event, int info, Object object) {
        SccLogger.info("[ARoute]StartState: onEvent: " + event + ", info: " + info);
        switch (event) {
            //plug unplug event
            case 1:
                router.headsetRouting = info;
                router.wiredHeadsetPlugged = (info >= 0);
                // During a call, or with a Bluetooth headset attached, the wired state is only
                // recorded and the route is left as it is.
                if ((router.scoReady) || (router.btHeadsetPlugged)) {
                    SccLogger.error("[ARoute]StartState: onEvent: mIsBTHeadsetPlugged="
                            + router.btHeadsetPlugged + ",mbPhoneInCall=" + router.scoReady);
                    return;
                }
                // Example: a headset without microphone sends info 2, and if the current route is
                // not 2 it becomes 2. An unplug (info -1), or a route that is already current,
                // falls through to resetRouting.
                if ((router.wiredHeadsetPlugged) && (router.currentRouting != info)) {
                    router.setRouting(info);
                    return;
                }
                router.resetRouting();
                return;
            //bt connect or disconnect event
            case 2:
                // A disconnect while no Bluetooth headset is marked plugged is ignored, so a
                // repeated disconnect does not reset routing again.
                if (info == 0) {
                    if (!(router.btHeadsetPlugged)) {
                        return;
                    }
                }
                router.btHeadsetPlugged = (info == 1);
                if (router.scoReady) {
                    return;
                }
                if (router.btHeadsetPlugged) {
                    router.setRouting(5);
                } else {
                    router.resetRouting();
                }
                break;
            //bt sco state update event
            case 3:
                router.scoState = ((info == 1) ? 1 : 2);
                if (router.scoReady) {
                    return;
                }
                // Outside a call, an SCO update clears the retry count that BtScoTimeoutTask
                // checks against its limit of five.
                router.scoAttempts = 0;
                break;
            //user manual set event
            case 11:
                router.forcedRouting = info;
                if (!router.scoReady) {
                    router.resetRouting();
                }
                break;
            //phonestate changed event
            case 22:
                SccLogger.info("[ARoute]phone state changed: " + info);
                router.scoReady = (info > 0);
                if (info == 0) {
                    router.resetRouting();
                } else {
                    // Entering a call only marks currentRouting as -1; ending one (info 0) resets
                    // routing.
                    router.currentRouting = -1;
                }
                break;
            default:
                super.onEvent(event, info, object);
        }
    }

    @Override
    public final void reset() {
        // currentRouting is set to -1 before resetRouting, so the log line afterwards shows the
        // route resetRouting chose.
        router.currentRouting = -1;
        router.resetRouting();

        SccLogger.info("[ARoute]Monitor reset: default routing: " +
                AudioRouteManager.audioRouteToString(router.defaultRouting) +
                ", current routing: " +
                AudioRouteManager.audioRouteToString(router.currentRouting));
    }

    @Override
    public final int getState() {
        return 1;
    }
}
