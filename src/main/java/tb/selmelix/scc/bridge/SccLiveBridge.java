/*
 * Declares native controls for a live output. The caller sets an event handler, a layout, SEI
 * content, transcoding settings, a background image and a watermark, then starts the output with
 * an address and stops it.
 */
package tb.selmelix.scc.bridge;

import tb.selmelix.scc.core.live.ISccLiveEvHandlerJNI;
import tb.selmelix.scc.live.SccImage;
import tb.selmelix.scc.live.SccLiveTranscoding;

public class SccLiveBridge {

    public native int setSccLiveHandler(ISccLiveEvHandlerJNI liveHandler);
    public native int setLayoutType(int type);
    public native int setTranscodingSei(int status, int type, String content);
    public native int setLiveTranscoding(SccLiveTranscoding liveTranscoding);
    public native int setLiveBackgroundImage(SccImage backgroundImage);
    /**
     * There are two watermark setters: this one takes an address string with a status int, and
     * setLiveWatermark2 below takes an SccImage.
     */
    public native int setLiveWatermark(String addr, int status); //watermark
    public native int setLayoutInfo(String layoutInfo);
    public native int start(String address);
    public native int setLiveWatermark2(SccImage sccImage);
    public native int stop();


}
