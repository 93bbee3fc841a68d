// Stand-in for the SCC SDK's repackaged WebRTC SurfaceViewRenderer (tb.rtc.SurfaceViewRenderer): a plain
// SurfaceView that takes frames as (width, height, rotation) and reports them as the real renderer does.
package tb.rtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    private RendererCommon.RendererEvents events;
    private boolean mirror;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private int frameWidth;
    private int frameHeight;
    private int frameRotation = -1;
    private boolean firstFrameRendered;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        events = rendererEvents;
        firstFrameRendered = false;
    }

    public void release() {
        // Only drops the listener and the last frame size; there is no EGL renderer to free,
        // unlike WebRTC's release(). The first-frame flag is reset in init, not here.
        events = null;
        frameWidth = 0;
        frameHeight = 0;
        frameRotation = -1;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    /** A frame from the engine: the first one and each size or rotation change are reported. */
    public void onFrame(int width, int height, int rotation) {
        RendererCommon.RendererEvents listener = events;
        if (listener == null) {
            return;
        }
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            listener.onFirstFrameRendered();
        }
        if (width != frameWidth || height != frameHeight || rotation != frameRotation) {
            frameWidth = width;
            frameHeight = height;
            frameRotation = rotation;
            listener.onFrameResolutionChanged(width, height, rotation);
        }
    }
}
