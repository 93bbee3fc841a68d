/*
 * Plain holder for custom audio capture or render parameters, with all fields public and set
 * directly.
 */
package tb.selmelix.scc.dataformat;

/**主要用于自定义音频采集或渲染的参数。
 */
public class SccAudioFormat {
    public int type;
    public long timestamp;
    /** 音频采样率，单位为赫兹（Hz）*/
    public int sampleRate;
    /** 声道数量 */
    public int channels;
    /** 每次采样的大小 */
    public int bytesPerSample;
}
