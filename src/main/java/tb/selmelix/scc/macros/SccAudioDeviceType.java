/*
 * Int codes that classify an audio device as unknown, capture or playback, with unknown as zero.
 */
package tb.selmelix.scc.macros;

public final class SccAudioDeviceType {
    /** 0. 未知音频设备类型 */
    public static final int kAudioDeviceUnknown = 0;
    /** 1. 音频采集设备 */
    public static final int kAudioDeviceRecord = 1;
    /** 2. 音频播放设备 */
    public static final int kAudioDevicePlayback = 2;
}
