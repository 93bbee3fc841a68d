/*
 * Callback base for screen-share lifecycle, viewport scaling, first-frame and annotation events.
 * Each method is an empty default, so a handler overrides only the events it needs.
 */
package selmelix.scc;

import android.view.ViewGroup;

public abstract class ISccScreenShareEvHandler {
    public void onScreenShareStart(int uid, long timestamp) {

    }

    public void onStartScreenShareError(int errorCode) {

    }
    public void onScreenShareMute(int uid) {
    }

    public void onScreenShareUnmute(int uid) {
    }

    public void onScreenShareStop(int uid) {

    }

    /**
     * The affected ViewGroup arrives with the scale, so the handler can tell which container
     * changed.
     */
    public void onScreenShareScaleReset(float scale, ViewGroup view) {

    }


    /**
     * Edges arrive in bottom, top, left, right order, not the more common left, top, right,
     * bottom.
     */
    public void onScreenSizeChanged(int bottom, int top, int left, int right) {

    }

    public void onFirstVideoFrame(int userId, int width, int height) {

    }


    public void onStartAnnotation(int userId, long timestamp) {

    }
    public void onStopAnnotation(int userId, long timestamp) {

    }
    /**
     * Stroke and image-stroke counts are longs, while page count and current page index are ints.
     */
    public void onStrokeCountChange(long strokeCount, long imageStrokeCount, int pageCount, int currentPageIndex) {

    }
}
