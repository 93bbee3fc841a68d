// Stand-in for the SCC SDK's repackaged WebRTC audio settings (tb.rtc.voiceengine.WebRtcAudioUtils).
package tb.rtc.voiceengine;

public final class WebRtcAudioUtils {
    private static int defaultSampleRateHz = 16000;
    private static boolean isDefaultSampleRateOverridden;

    public static synchronized void setDefaultSampleRateHz(int sampleRateHz) {
        isDefaultSampleRateOverridden = true;
        defaultSampleRateHz = sampleRateHz;
    }

    public static synchronized boolean isDefaultSampleRateOverridden() {
        return isDefaultSampleRateOverridden;
    }

    public static synchronized int getDefaultSampleRateHz() {
        return defaultSampleRateHz;
    }
}
