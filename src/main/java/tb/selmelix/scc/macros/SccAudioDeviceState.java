/*
 * Int codes for an audio device's state: active or suspended.
 */
package tb.selmelix.scc.macros;

public final class SccAudioDeviceState {
    /** 0. 音频设备被激活 */
    public static final int kAudioDeviceActive = 0;
    /** 1. 音频设备被挂起 */
    public static final int kAudioDeviceUnactive = 1;
}
