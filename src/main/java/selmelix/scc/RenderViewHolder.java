/*
 * Holds a render view, its container and a uid for one engine fixed at construction; the byte
 * argument of the package constructor is ignored.
 */
package selmelix.scc;

import android.view.ViewGroup;

import tb.selmelix.scc.core.render.SccVideoRenderView;

final class RenderViewHolder {
    SccVideoRenderView renderView;
    ViewGroup container;
    int uid;
    final ScreenShareKitImpl engine;

    private RenderViewHolder(ScreenShareKitImpl selmeLixImpl) {
        this.engine = selmeLixImpl;
    }

    RenderViewHolder(ScreenShareKitImpl selmeLixImpl, byte marker) {
        this(selmeLixImpl);
    }
}
