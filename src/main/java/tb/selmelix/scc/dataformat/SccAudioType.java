/*
 * Int audio data type codes; PCM is the only one defined, with value 0.
 */
package tb.selmelix.scc.dataformat;

public final class SccAudioType {
    /** 音频数据类型 为pcm  */
    public static final int kAudioTypePCM = 0;
}
