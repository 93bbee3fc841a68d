/*
 * Declares callbacks for screen-share lifecycle events (start, stop, errors, mute, first frame,
 * size change) and for annotation changes on a canvas and page (strokes, clearing, background
 * pictures). The interface holds no state and fixes no call order, and every method returns void.
 */
package tb.selmelix.scc.core.screenshare;

import tb.selmelix.annotation.model.SccStroke;

/**
 * <p/>
 * 屏幕共享 jni回调时间 interface 对象
 */
public interface ISccScreenShareEvHandlerJNI {
      void onAntBgPicAdd(int userId, long canvasId, long pageId,String url);

      void onFirstVideoFrame(int w, int h, int streamId);

      void onRemoveAllStroke(long canvasId, long pageId);

      void onScreenShareMute(int userId);

      void onScreenShareStart(int result, long multicast);

      void onScreenShareStop(int x);

      void onScreenShareUnmute(int userId);

      void onScreenSizeChanged(int w, int h, int x, int y);

      void onStartAnnotation(int x, long instId);

      void onStartScreenShareError(int x);

      void onStopAnnotation(int userId, long canvasId);

      /**
       * The stroke callbacks take userId as a long, while the mute and background-picture
       * callbacks take it as an int.
       */
      void onStrokeAdd(long userId, long canvasId, SccStroke stroke);

      void onStrokeAppend(long userId, long canvasId, SccStroke stroke);

      void onStrokeCountChange(long userId, long instId,
                               int strokeCount,
                               int delStrokeIndex);

      void onStrokeModify(long userId, long canvasId, SccStroke stroke);

      void onStrokeRemove(long userId, long canvasId, int strokeCount, int delStrokeIndex);
}
