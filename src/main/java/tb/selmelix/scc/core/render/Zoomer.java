/*
 * Tracks pan and zoom state for one rendered video and pushes it to the renderer through
 * SccScreenShareBridge. Callers feed it the video frame size, the surface size and the render
 * mode, from which it derives the on-screen content size. move, zoom and zoomCenter each compute a
 * new offset, pass it through ZoomUtils, and call setTranslateF and setScaleF with the given
 * render handle. The local offset and scale change only when the matching bridge call returns 0,
 * so they follow what the bridge accepted.
 */
package tb.selmelix.scc.core.render;

import tb.selmelix.scc.bridge.SccScreenShareBridge;
import tb.selmelix.scc.util.ZoomUtils;

public class Zoomer
{
    public final static float SCALE_ERROR = -1;
    public final static float SCALE_MIN = 1;
    public final static float SCALE_MAX = 4f;
    private SccScreenShareBridge mMtgScreenShareBridge;
    /**
     * Only modes 1 and 3 change the content size. This value is set through setRenderMode, apart
     * from the view's render info.
     */
    private int mRenderMode;

    //video原图尺寸
    private int mVideoFrameWidth;
    private int mVideoFrameHeight;

    //surfaceView控件尺寸
    private int mWidth;
    private int mHeight;

    //视频显示尺寸
    private int mShowContentWidth;
    private int mShowContentHeight;


    /**
     * Kept within SCALE_MIN..SCALE_MAX by the checks in zoom and zoomCenter. It changes only after
     * a successful setScaleF or in resetScale.
     */
    private float mCurrentScale = 1;

    /**
     * Offset of the content from its centred position, in surface pixels, as used by zoom's focus
     * arithmetic.
     */
    private float mContentMoveDistanceX = 0;
    private float mContentMoveDistanceY = 0;

    public Zoomer(SccScreenShareBridge msd) {
        mMtgScreenShareBridge = msd;
    }

    /**
     * Leaves the previous content size untouched while any of the four sizes is still 0, or when
     * the mode is neither 1 nor 3.
     */
    private void _calculateShowContentSize() {
        if (mVideoFrameWidth == 0 || mVideoFrameHeight == 0 || mWidth == 0 || mHeight == 0)
            return;
        switch (mRenderMode) {
            // fill the whole surface
            case 3:
                mShowContentWidth = mWidth;
                mShowContentHeight = mHeight;
                break;
            // fit inside the surface, keeping the aspect ratio
            case 1:
                // Example: a 1920x1080 frame (ratio about 1.78) on a 1000x1000 surface (ratio 1)
                // takes the first branch, giving 1000x562 content.
                float ratioPicture = (float) mVideoFrameWidth / (float) mVideoFrameHeight;
                float ratioSurface = (float) mWidth / (float) mHeight;

                if (ratioSurface <= ratioPicture) {
                    mShowContentWidth = mWidth;
                    mShowContentHeight = (int) (mWidth / ratioPicture);
                } else {
                    mShowContentHeight = mHeight;
                    mShowContentWidth = (int) (mHeight * ratioPicture);
                }
                break;
            default:
                break;
        }
    }

    public void OnSurfaceChange(int width, int height) {
        mWidth = width;
        mHeight = height;
        _calculateShowContentSize();
    }

    public float getCurrentScale() {
        return mCurrentScale;
    }

    /**
     * Adds the drag delta to the stored offset, passes it through ZoomUtils with the current scale
     * and content size, then converts it to translate values. A rejected bridge call leaves the
     * stored offset alone, so the next drag starts from the old position.
     */
    public int move(long render, float deltaX, float deltaY) {
        float moveToX = ZoomUtils.clampMoveDistanceX(mContentMoveDistanceX + deltaX, mCurrentScale,
                mWidth, mShowContentWidth);
        float moveToY = ZoomUtils.clampMoveDistanceY(mContentMoveDistanceY + deltaY, mCurrentScale,
                mHeight, mShowContentHeight);

        float x = ZoomUtils.toTranslateX(moveToX, mWidth,
                mHeight);
        float y = ZoomUtils.toTranslateY(moveToY, mWidth, mHeight);
        int ret = mMtgScreenShareBridge.setTranslateF(render, x, y);
        if (ret == 0) {
            mContentMoveDistanceX = moveToX;
            mContentMoveDistanceY = moveToY;
        }

        return ret;
    }

    public void onVideoFrameSizeChanged(int width, int height) {
        mVideoFrameWidth = width;
        mVideoFrameHeight = height;
        _calculateShowContentSize();
    }

    /**
     * Clears only the local state. No bridge call is made, so the renderer keeps its transform
     * until the next move or zoom.
     */
    public void resetScale() {
        mContentMoveDistanceX = 0;
        mContentMoveDistanceY = 0;
        mCurrentScale = SCALE_MIN;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
        _calculateShowContentSize();
    }

    /***
     * @param render  render
     * @param scale   缩放倍数
     * @param focusX  中心点X
     * @param focusY  中心点y
     */
    public int zoom(long render, float scale, float focusX, float focusY) {
        // Scales outside 1..4 are refused with 3 before any bridge call.
        if (scale < SCALE_MIN)
            return 3;
        if (scale > SCALE_MAX)
            return 3;

        float oldScale = mCurrentScale;
        float currentMoveDistanceX = mContentMoveDistanceX;
        float currentMoveDistanceY = mContentMoveDistanceY;

        // The focus is made relative to the surface centre so it shares a frame with the offset,
        // and the new offset keeps the focused content point fixed. With width 1000, focusX 750,
        // offset 0, oldScale 1 and scale 2, focusX becomes 250 and moveX = 250 - 250*2 = -250.
        focusX -= mWidth / 2.0f;
        focusY -= mHeight / 2.0f;
        float moveX = focusX - (focusX - currentMoveDistanceX) / oldScale * scale;
        float moveY = focusY - (focusY - currentMoveDistanceY) / oldScale * scale;
        float moveToX = ZoomUtils.clampMoveDistanceX(moveX, scale, mWidth, mShowContentWidth);
        float moveToY = ZoomUtils.clampMoveDistanceY(moveY, scale, mHeight, mShowContentHeight);

        float x = ZoomUtils.toTranslateX(moveToX, mWidth,
                mHeight);
        float y = ZoomUtils.toTranslateY(moveToY, mWidth,
                mHeight);
        // Translate and scale are two separate bridge calls. The returned code is the scale
        // call's, so a failed translate on its own is not reported.
        int ret = mMtgScreenShareBridge.setTranslateF(render, x, y);
        if (ret == 0) {
            mContentMoveDistanceX = moveToX;
            mContentMoveDistanceY = moveToY;
        }
        ret = mMtgScreenShareBridge.setScaleF(render, scale, scale);
        if (ret == 0) {
            mCurrentScale = scale;
        }

        return ret;
    }

    /***
     * @param render  render
     * @param scale   缩放倍数
     */
    public int zoomCenter(long render, float scale) {
        if (scale < SCALE_MIN)
            return 3;

        if (scale > SCALE_MAX)
            return 3;

        // Offset 0 is the centred position, so this recentres the content before scaling.
        float x = ZoomUtils.toTranslateX(0, mWidth,
                mHeight);
        float y = ZoomUtils.toTranslateY(0, mWidth,
                mHeight);
        int ret = mMtgScreenShareBridge.setTranslateF(render, x, y);
        if (ret == 0) {
            mContentMoveDistanceX = 0;
            mContentMoveDistanceY = 0;
        }
        ret = mMtgScreenShareBridge.setScaleF(render, scale, scale);
        if (ret == 0) {
            mCurrentScale = scale;
        }

        return ret;
    }
}
