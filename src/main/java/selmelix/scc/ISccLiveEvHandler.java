/*
 * Callback base for live-stream state, watermark, layout and profile results; all five methods are
 * empty defaults, so overriding any is optional.
 */
package selmelix.scc;

public abstract class ISccLiveEvHandler {

    public void onLiveStateChanged(int errorCode, int state) {

    }

    public void onLiveWatermark(String url, int errorCode) {

    }

    public void onLiveLayoutType(int errorCode) {

    }
    public void onLiveLayoutInfo(String errorCode) {

    }
    public void onLiveProfile(String errorCode) {

    }
}
