/*
 * Contract for screen sharing. A share can start from a capture Intent, a MediaProjection or an
 * external capturer. The contract also covers subscribing to remote shares, binding ViewGroup
 * canvases, annotation, and pan and zoom of a shown share. Most methods return an int status, and
 * view-related ones take the ViewGroup that identifies the canvas.
 */
package selmelix.scc;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.view.MotionEvent;
import android.view.ViewGroup;

import tb.selmelix.annotation.SccAnnotationKit;
import tb.selmelix.scc.capture.ISccVideoExtCapturer;

public interface SccScreenShareKit {
    int startScreenShare(Intent intent,int width,int height);
    int startScreenShare(final MediaProjection mediaProjection, final Intent intent, final int width, final int height);
    int startScreenShare(ISccVideoExtCapturer externalCapturer,int width,int height);
    int stopScreenShare();
    /**
     * Pairs with destroyExternalCapturer, which takes back the capturer created here.
     */
    ISccVideoExtCapturer  createExternalCapturer();
    int destroyExternalCapturer( ISccVideoExtCapturer capturer);
    int setActive();

    SccAnnotationKit annotationInstance(ViewGroup container);

    int addAnnotationCanvas(ViewGroup container, long uid);
    int removeAnnotationCanvas(ViewGroup container);

    /**
     * Subscription takes a seat ID alongside the user, while unsubscribing needs only the user ID.
     */
    int subscribeScreenShare(int userId,int seatID);
    int unsubscribeScreenShare(int userId);

    int setZOrderCanvas(ViewGroup container, boolean onTop);

    int addOrUpdateCanvas(ViewGroup container, int userId, int type, String streamId);

    int setSccScreenShareHandler(ISccScreenShareEvHandler shareHandler);
    /**
     * Returns a boolean, unlike the int status of the other methods.
     */
    boolean setTouchEvent(ViewGroup container, MotionEvent motionEvent);
    int move(ViewGroup container, float x, float y);
    /**
     * zoom scales about the given pivot, while zoomCenter takes only a distance.
     */
    int zoom(ViewGroup container, float distance, float pivotX, float pivotY);
    int zoomCenter(ViewGroup container, float distance);

    float getCurrentScale(ViewGroup container);
    int removeCanvas(ViewGroup container);
}
