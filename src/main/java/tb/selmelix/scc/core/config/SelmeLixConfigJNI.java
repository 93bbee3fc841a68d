/*
 * Plain holder of session settings: app key, server and log URIs, client tag and media flags, with
 * the audio stream defaulting to voice call.
 */
package tb.selmelix.scc.core.config;

import android.media.AudioManager;

public class SelmeLixConfigJNI {
    public String appKey;
    public String serverURI;
    public String clientTag;
    public String logServerURI;
    public boolean onlyTwoParticipants = false;
    public boolean serverTranscoding = false;
    public boolean localVideoMirrorPreview = false;
    public int androidStreamType = AudioManager.STREAM_VOICE_CALL;//0
    public boolean enableAudioOpenSLES = true;
}
