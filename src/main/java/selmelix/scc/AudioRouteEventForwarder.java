package selmelix.scc;

/**
 * Passes the route manager's events on to the handler the app set on the audio device kit.
 */
final class AudioRouteEventForwarder extends ISccAudioDevicesEvHandler {
    /**
     * The handler is looked up at event time, so a handler set later still receives events.
     */
    final AudioDeviceMgrImpl owner;

    AudioRouteEventForwarder(AudioDeviceMgrImpl owner) {
        this.owner = owner;
    }

    @Override
    public final void onAudioRoutingError(int error) {
        // The handler is read once, so clearing it concurrently cannot cause a call on null.
        ISccAudioDevicesEvHandler handler = owner.eventHandler;
        if (handler != null) {
            handler.onAudioRoutingError(error);
        }
    }

    @Override
    public final void onAudioRoutingChanged(int device) {
        ISccAudioDevicesEvHandler handler = owner.eventHandler;
        if (handler != null) {
            handler.onAudioRoutingChanged(device);
        }
    }
}
