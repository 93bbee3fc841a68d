package selmelix.scc;

import tb.selmelix.scc.network.AudioRouteListener;

/**
 * Phone call state to the audio router (event 22), while audio route monitoring is on (option 10).
 */
final class AudioRouteForwarder implements AudioRouteListener {
    final SelmeLix owner;

    AudioRouteForwarder(SelmeLix owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallState(int state) {
        AudioDeviceMgrImpl audio = owner.mSccAudioDeviceMgrImpl;
        // The call state is dropped, not queued, unless monitoring is on and a route manager
        // exists.
        if (owner.mbMonitorAudioRouting && audio.routingMgr != null) {
            audio.routingMgr.sendEvent(22, state);
        }
    }
}
