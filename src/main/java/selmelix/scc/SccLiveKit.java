/*
 * Contract for controlling a live stream. It starts and stops the stream; sets transcoding,
 * watermark, background, SEI and layout; and registers an ISccLiveEvHandler for results.
 */
package selmelix.scc;

import tb.selmelix.scc.live.SccImage;
import tb.selmelix.scc.live.SccLiveTranscoding;
import tb.selmelix.scc.live.SccTranscodingSei;

public interface SccLiveKit {
    int start(String requestId);

    int stop();
    int setLiveTranscoding(SccLiveTranscoding config);
    int setLiveWatermark(SccImage img);
    /**
     * A watermark can be given either as an SccImage or as a URL with an int selector.
     */
    int setLiveWatermark(String url,int which);
    int setLiveBackgroundImage(SccImage sccImage);
    int setSccLiveHandler(ISccLiveEvHandler  videoLiveHandler);
    int setTranscodingSei(SccTranscodingSei sfu_content);
    int setLayoutInfo(String mvs);
    int setLayoutType(int layoutType);
}
