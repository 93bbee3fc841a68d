/*
 * Answers the app's questions about playback routes from the route manager in routingMgr, and
 * passes a route choice to it as event 11. Every public call first runs ApiGuard.check, and each
 * one falls back while routingMgr is null: an empty set, the default route, or result 6. destroy
 * uninitializes and drops the manager and the handler, and it does nothing unless initialized is
 * set. The forwarders in this package read the same fields.
 */
package selmelix.scc;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.Set;
import java.util.TreeSet;

import tb.selmelix.scc.audio.AudioRouteManager;
import tb.selmelix.scc.util.ApiGuard;

/**
 * Audio device kit (interface id 1): the playback routes come from the route manager that the
 * engine starts; its events reach the app's handler through {@link AudioRouteEventForwarder}.
 */
final class AudioDeviceMgrImpl implements SccAudioDeviceMgrKit {
    /**
     * This flag is set from outside this class, and destroy returns at once while it is false.
     */
    boolean initialized;
    AudioRouteManager routingMgr;
    ISccAudioDevicesEvHandler eventHandler;

    final synchronized void destroy() {
        if (!this.initialized) {
            return;
        }
        if (this.routingMgr != null) {
            this.routingMgr.uninitialize();
            this.routingMgr = null;
        }
        this.eventHandler = null;
        this.initialized = false;
    }

    @Override
    public final Set<Integer> getPlaybackDevicesList() {
        ApiGuard.check();
        Set<Integer> devices = new TreeSet<>();
        if (this.routingMgr == null) {
            return devices;
        }
        // Earpiece and speakerphone are listed whenever a manager exists. Headset entries are
        // added only for the outputs the system reports, and the TreeSet drops duplicates, so two
        // wired headsets still give one entry.
        devices.add(AudioRouteManager.AudioRoutingEarpiece);
        devices.add(AudioRouteManager.AudioRoutingSpeakerphone);
        AudioManager am = (AudioManager) this.routingMgr.mContext.getSystemService(Context.AUDIO_SERVICE);
        for (AudioDeviceInfo info : am.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            switch (info.getType()) {
                case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                    devices.add(AudioRouteManager.AudioRoutingHeadset);
                    break;
                case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                    devices.add(AudioRouteManager.AudioRoutingHeadsetOnly);
                    break;
                case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    devices.add(AudioRouteManager.AudioRoutingHeadsetBluetooth);
                    break;
                default:
                    break;
            }
        }
        return devices;
    }

    @Override
    public final int getPlaybackDevice() {
        ApiGuard.check();
        if (this.routingMgr == null) {
            return AudioRouteManager.AudioRoutingDefault;
        }
        return this.routingMgr.currentRouting;
    }

    @Override
    public final int setPlaybackDevice(int device) {
        ApiGuard.check();
        if (this.routingMgr == null) {
            // This is the same not-ready result 6 that LiveMgrImpl returns. A result of 0 only
            // means the event was sent, not that the route has changed.
            return 6;
        }
        // 11: the user's own choice of route
        this.routingMgr.sendEvent(11, device);
        return 0;
    }

    @Override
    public final void setAudioDevicesEvHandler(ISccAudioDevicesEvHandler handler) {
        ApiGuard.check();
        this.eventHandler = handler;
    }
}
