package selmelix.scc;

import tb.rtc.voiceengine.WebRtcAudioRecord;
import tb.selmelix.scc.cpu.SccLogger;

/**
 * Reports microphone (audio record) errors to the app's audio device handler, with the playback
 * route in use when it happened.
 */
final class AudioRecordErrorForwarder implements WebRtcAudioRecord.WebRtcAudioRecordErrorCallback {
    final AudioDeviceMgrImpl owner;

    AudioRecordErrorForwarder(AudioDeviceMgrImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void onWebRtcAudioRecordError(String errorMessage) {
        SccLogger.error("audio record error," + errorMessage);
        // The handler is read once into a local variable, so clearing it on another thread cannot
        // cause a call on null.
        ISccAudioDevicesEvHandler handler = owner.eventHandler;
        if (handler != null) {
            // This reports the current route, or the default route when there is no route manager.
            handler.onAudioRecordDeviceError(owner.getPlaybackDevice());
        }
    }
}
