/*
 * Contract for listing and selecting the audio playback device by int ID and for registering its
 * event handler.
 */
package selmelix.scc;

import java.util.Set;

public interface SccAudioDeviceMgrKit {

    Set<Integer> getPlaybackDevicesList() ;

    int getPlaybackDevice();

    int setPlaybackDevice(int device);

    void setAudioDevicesEvHandler(ISccAudioDevicesEvHandler handler);
}
