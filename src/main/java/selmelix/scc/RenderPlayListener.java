/*
 * Connects a render view's surface lifecycle to the native screen-share bridge. When a surface
 * appears, a native render is created on it and registered as a canvas for the view's uid and
 * render mode. When the surface goes away, that canvas is removed and the handle is zeroed. When
 * the window changes, both steps run in turn and the zoom is reset. The render handle lives in the
 * shared SccRenderInfo, so each callback works on the handle the previous one left there.
 */
package selmelix.scc;

import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import tb.selmelix.scc.core.render.SccVideoRenderView;
import tb.selmelix.scc.core.render.Zoomer;

final class RenderPlayListener
        implements SccVideoRenderView.IVideoRenderPlayListener {

    final ScreenShareKitImpl screenShareImpl;
    final Zoomer zoomer;
    final ViewGroup canvasGroup;

    RenderPlayListener(ScreenShareKitImpl in, Zoomer zoomer, ViewGroup canvasGroup) {
        this.screenShareImpl = in;
        this.zoomer = zoomer;
        this.canvasGroup = canvasGroup;
    }

    @Override
    public final void IVideoPlayListener_OnMediaStartPlayVideo(
            Surface surface, SccVideoRenderView.SccRenderInfo renderInfo) {
        Log.d("surface", "pANativeWindow--------11surface" + surface);
        // The new handle is kept in renderInfo so the stop and update callbacks can find it; an
        // empty string is passed as the channel.
        renderInfo.render = screenShareImpl.screenShareBridge.createRender(surface);
        screenShareImpl.screenShareBridge.addOrUpdateCanvas(
                renderInfo.render, renderInfo.uid, renderInfo.renderMode, "");
    }

    @Override
    public final void IVideoPlayListener_OnMediaStopPlayVideo(
            Surface surface, SccVideoRenderView.SccRenderInfo renderInfo) {
        Log.d("surface", "pANativeWindow--------13surface" + surface);
        screenShareImpl.screenShareBridge.removeCanvas(renderInfo.render);
        // Zero marks the info as holding no render until the next start or window update.
        renderInfo.render = 0L;
    }

    @Override
    public final void IVideoPlayListener_OnMediaUpdateRenderWindow(
            Surface surface, SccVideoRenderView.SccRenderInfo renderInfo) {
        Log.d("surface", "pANativeWindow--------12surface" + surface);
        // A window change is handled as a full stop followed by a start on the new surface.
        screenShareImpl.screenShareBridge.removeCanvas(renderInfo.render);
        renderInfo.render = 0L;
        renderInfo.render = screenShareImpl.screenShareBridge.createRender(surface);
        screenShareImpl.screenShareBridge.addOrUpdateCanvas(
                renderInfo.render, renderInfo.uid, renderInfo.renderMode, "");
        // A rebuilt render starts from a fresh zoom, so the scale is reset; the handler, when set,
        // receives the reset scale and this canvas.
        this.zoomer.resetScale();
        if (screenShareImpl.mScreenShareEvHandler != null) {
            screenShareImpl.mScreenShareEvHandler.onScreenShareScaleReset(
                    this.zoomer.getCurrentScale(), this.canvasGroup);
        }
    }
}
