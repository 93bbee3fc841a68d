/*
 * Stopped routing strategy (state 2): constructing it cancels the SCO timer, stops SCO if it was
 * started, and clears the forced, current and default routes and the attempt count. After that
 * only event 11 acts, switching the speakerphone directly; other events just update flags through
 * the base class.
 */
package tb.selmelix.scc.audio;

import android.media.AudioManager;

import tb.selmelix.scc.cpu.SccLogger;

// stop state: the routing monitor is stopped
final class HeadsetOnlyRouting extends FallbackRoutingStrategy {
    final AudioRouteManager router;

    public HeadsetOnlyRouting(AudioRouteManager audioRouteManager) {
        super(audioRouteManager, (byte) 0);
        router = audioRouteManager;

        audioRouteManager.cancelBtTimer();

        if (audioRouteManager.scoStarted) {
            audioRouteManager.scoStarted = false;
            audioRouteManager.stopBtSco();
        }

        audioRouteManager.forcedRouting = -1;
        audioRouteManager.currentRouting = -1;
        audioRouteManager.defaultRouting = -1;
        audioRouteManager.scoAttempts = 0;
        SccLogger.info("[ARoute]Monitor stopped");
    }

    @Override
    public final void onEvent(int event, int info, Object object) {
        SccLogger.info("[ARoute]StopState: onEvent: " + event + ", info: " + info);
        try {
            AudioManager am = router.obtainAudioManager();
            switch (event) {
                case 11:
                    // info 1 turns the speaker on and records route 3; any other value turns it
                    // off and records -1. The listener is then told the system routing.
                    am.setSpeakerphoneOn(info == 1);
                    router.currentRouting = ((info == 1) ? 3 : -1);
                    router.forcedRouting = info;
                    router.notifyRoutingChanged(router.getSystemRouting());
                    return;
                default:
                    super.onEvent(event, info, object);
                    return;
            }
        } catch (Exception e) {
            // Failures, including a null AudioManager, are logged here instead of propagating out
            // of RoutingHandler.
            SccLogger.error("[ARoute]onEvent: Exception " + e);
        }
    }

    @Override
    public final void reset() {
        router.cancelBtTimer();
        if (router.scoStarted) {
            SccLogger.info("[ARoute]Monitor stopped,reset, stopBTSco");
            router.scoStarted = false;
            router.stopBtSco();
        }
    }

    @Override
    public final int getState() {
        return 2;
    }
}
