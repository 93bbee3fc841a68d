/*
 * Turns wired-headset plug broadcasts into routing event 1 on the AudioRouteManager, with the
 * outcome in the info argument: 0 for a headset with microphone, 2 for one without, and -1 for
 * unplugged. The manager then hands the event to the current RoutingStrategy.
 */
package tb.selmelix.scc.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tb.selmelix.scc.cpu.SccLogger;

/**
 * 有线耳机的变换
 */
public final class AudioStateReceiver  extends BroadcastReceiver {

    public boolean registered  = false;
    final AudioRouteManager router;

    AudioStateReceiver(AudioRouteManager audioRouteManager, byte ignored) {
        this(audioRouteManager);
    }

    private AudioStateReceiver (AudioRouteManager audioRouteManager) {
        router = audioRouteManager;
    }

    private void setRegistered(boolean state) {
        registered = state;
    }

    private boolean isRegistered() {
        return registered;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts with another action, or without the "state" extra, are dropped silently.
        if (intent.getAction().equalsIgnoreCase("android.intent.action.HEADSET_PLUG")) {
            if (intent.hasExtra("state")) {
                int headsetPlug = intent.getIntExtra("state", -1);
                if (headsetPlug == 1) {
                    // A missing "microphone" extra defaults to -1, so the headset is treated as
                    // having no microphone and info 2 is sent.
                    int micPlug = intent.getIntExtra("microphone", -1);
                    if (micPlug == 1) {
                        SccLogger.info("[ARoute]Headset mic connected");
                        router.sendEvent(1, 0);
                    } else {
                        SccLogger.info("[ARoute]Headsetonly no mic connected");
                        router.sendEvent(1, 2);
                    }
                    return;
                }
                if (headsetPlug == 0) {
                    SccLogger.info("[ARoute]Headset disconnected");
                    router.sendEvent(1, -1);
                    return;
                }
                // Any state other than 0 or 1 is only logged, and no event is sent.
                SccLogger.info("[ARoute]Headset unknown event detected, state=" + headsetPlug);
            }
        }
    }
}
