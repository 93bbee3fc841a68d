/*
 * Subscribes or unsubscribes the bridge for a render view's uid as its surface is created and
 * destroyed. Only views whose inputRenderData flag is set are affected, and subscribeScreenShare
 * in ScreenShareKitImpl is what sets that flag.
 */
package selmelix.scc;

import tb.selmelix.scc.core.render.SccVideoRenderView;

final class ScreenShareSurfaceListener
        implements SccVideoRenderView.IVideoRenderSurfaceViewListener {
    final ScreenShareKitImpl screenShareImpl;

    ScreenShareSurfaceListener(ScreenShareKitImpl in) {
        screenShareImpl = in;
    }

    @Override
    public final void IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(
            SccVideoRenderView.SccRenderInfo info) {
        if (info.inputRenderData) {
            // Uses the profile stored on the view, so a recreated surface resumes at the profile
            // last requested.
            screenShareImpl.screenShareBridge.subscribeScreenShare(info.uid, info.profile);
        }
    }

    @Override
    public final void IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(
            SccVideoRenderView.SccRenderInfo info) {
        if (info.inputRenderData) {
            // Dropping the subscription when the surface goes away pairs with the subscription
            // made on creation.
            screenShareImpl.screenShareBridge.unsubscribeScreenShare(info.uid);
        }
    }
}
