package selmelix.scc;

import android.view.ViewGroup;

import tb.selmelix.scc.core.render.SccVideoContainer;

/**
 * One video canvas of the engine: the app's ViewGroup, the container put into it, the stream it
 * shows and the native render handle (createdAt, 0 once destroyed).
 */
final class VideoRenderHolder {
    final SelmeLix owner;
    ViewGroup viewGroup;
    SccVideoContainer container;
    String streamId;
    int uid;
    long createdAt;
    boolean enabled;

    /**
     * Only owner is set here. The other fields start at null, 0 and false.
     */
    VideoRenderHolder(SelmeLix owner, byte ignored) {
        this.owner = owner;
    }
}
