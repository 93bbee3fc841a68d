// Stand-in for the SCC SDK's repackaged WebRTC microphone recorder (tb.rtc.voiceengine.WebRtcAudioRecord):
// no microphone on the host; it keeps the error callback and passes errors reported to it.
package tb.rtc.voiceengine;

public class WebRtcAudioRecord {
    public interface WebRtcAudioRecordErrorCallback {
        void onWebRtcAudioRecordError(String errorMessage);
    }

    private static WebRtcAudioRecordErrorCallback errorCallback;

    public static void setErrorCallback(WebRtcAudioRecordErrorCallback callback) {
        errorCallback = callback;
    }

    /** A recording error (the engine stand-in reports one when the microphone can't be had). */
    public static void reportError(String errorMessage) {
        WebRtcAudioRecordErrorCallback callback = errorCallback;
        if (callback != null) {
            callback.onWebRtcAudioRecordError(errorMessage);
        }
    }
}
