/*
 * Callback base for audio routing and record-device events; each method is an empty default to
 * override.
 */
package selmelix.scc;

public abstract class ISccAudioDevicesEvHandler {

    public void onAudioRoutingError(int error) {

    }

    public void onAudioRoutingChanged(int device) {

    }

    public void onAudioRecordDeviceError(int device) {

    }

}
