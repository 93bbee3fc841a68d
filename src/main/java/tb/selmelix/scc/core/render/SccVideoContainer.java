/*
 * Hosts one SurfaceViewRenderer and sizes it from the decoded video: in render mode 1 it fits the
 * video inside the view at its aspect ratio and centres it; in any other mode the renderer gets
 * the container's own measure specs at the top-left. init turns renderer callbacks into messages
 * on mHandler, which triggers relayout and reports the first frame or later resolution changes to
 * the registered SccRendererEvents.
 */
package tb.selmelix.scc.core.render;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import tb.rtc.EglBase;
import tb.rtc.RendererCommon;
import tb.rtc.SurfaceViewRenderer;

public class SccVideoContainer extends FrameLayout
{
    /** 渲染器回调 */
    public interface SccRendererEvents {

        public void onFirstFrameRendered(int uid, String playId, int frameWidth, int frameHeight, int degree);

        public void onFrameResolutionChanged(int uid, String playId, int frameWidth, int frameHeight, int degree);
    }

    /**
     * Built without a Looper, so it runs on the looper of the thread that constructs the view. A
     * first-frame message only arms mbFirstFrame; the next resolution message is then reported as
     * onFirstFrameRendered and later ones as onFrameResolutionChanged, with the raw frame size and
     * rotation.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            int msg = message.what;
            if(handler_what_first_frame == msg) {
                mbFirstFrame = true;
            } else if(handler_what_resoulation_change == msg) {
                int width = message.arg1;
                int height = message.arg2;
                int degree = (int)message.obj;
                requestLayout();
                if(mbFirstFrame) {
                    mbFirstFrame = false;
                    if(mSccRendererEvents != null) {
                        mSccRendererEvents.onFirstFrameRendered(mUid, mId, width, height, degree);
                    }
                } else {
                    if(mSccRendererEvents != null) {
                        mSccRendererEvents.onFrameResolutionChanged(mUid, mId, width, height, degree);
                    }
                }
            }

            // Returning false lets Handler.handleMessage run too; it is not overridden here.
            return false;
        }
    });

    public SurfaceViewRenderer surfaceView;

    /******************属性**********************/
    int mUid;
    String mId;
    int mImageWidth = 0;
    int mImageHeight = 0;
    int mRenderMode = 3;
    SccRendererEvents mSccRendererEvents;
    boolean mbFirstFrame = false;

    /******************消息id**********************/
    private static final int handler_what_first_frame = 1;
    private static final int handler_what_resoulation_change = 2;

    public SccVideoContainer(Context context) {
        this(context,null);
    }

    public SccVideoContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SccVideoContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.surfaceView = new SurfaceViewRenderer(context);
        // Added at index 0 with zero-size layout params; onMeasure and onLayout reach it as
        // getChildAt(0) and give it its real size.
        super.addView(this.surfaceView, 0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        int parentWidth = r - l;
        int parentHeight = b - t;

        // be ready to layout.
        if (parentWidth == 0 || parentHeight == 0 || mImageWidth == 0 || mImageHeight == 0 || getChildCount() == 0) {
            return;
        }
        if(1 == mRenderMode) {
            // 居中放置按视频比例测量好的子视图
            View child = getChildAt(0);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // With a 1080x1920 parent and a 1080x607 child, xOffset is 0 and yOffset is 656.
            int xOffset = (parentWidth - childWidth)/2;
            int yOffset = (parentHeight - childHeight)/2;
            child.layout(xOffset,
                    yOffset,
                    childWidth + xOffset,
                    childHeight + yOffset);
        } else {
            View child = getChildAt(0);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            child.layout(0, 0, width, height);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // initial measurement.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (parentHeight == 0 || parentWidth == 0 || mImageWidth == 0 || mImageHeight == 0 || getChildCount() == 0) {
            return;
        }
        if(1 == mRenderMode) {
            float parentAspectRatio = (float) parentWidth / parentHeight;
            float videoAspectRatio = (float) mImageWidth / mImageHeight;

            int childWidth = 0;
            int childHeight = 0;
            // Parent 1080x1920 has ratio 0.5625 and video 1280x720 has 1.78; the video is wider,
            // so the child is 1080 wide and (int)(1080/1.7778) = 607 high. A narrower video fills
            // the height instead.
            if (videoAspectRatio < parentAspectRatio) {
                childWidth = (int) (parentHeight * videoAspectRatio);
                childHeight = parentHeight;
            } else {
                childWidth = parentWidth;
                childHeight = (int) (parentWidth / videoAspectRatio);
            }
            // Adding 0x40000000 sets the MeasureSpec EXACTLY mode bit, matching
            // makeMeasureSpec(size, EXACTLY) for these sizes.
            getChildAt(0).measure(childWidth + 0x40000000, childHeight + 0x40000000);
        } else {
            getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void init(EglBase.Context eglContext, SccRendererEvents sccRendererEvents, int uid, String playerId) {
        this.mSccRendererEvents = sccRendererEvents;
        this.mUid = uid;
        this.mId = playerId;
        this.surfaceView.init(eglContext, new RendererCommon.RendererEvents() {
            @Override
            public void onFirstFrameRendered() {

                mHandler.sendEmptyMessage(handler_what_first_frame);
            }

            @Override
            public void onFrameResolutionChanged(int newWidth, int newHeight, int rotation) {

                // At 90 or 270 degrees width and height are swapped for layout, so a 1280x720
                // frame at 90 becomes 720x1280; the message keeps the unswapped size.
                if(90 != rotation && 270 != rotation) {
                    mImageWidth = newWidth;
                    mImageHeight = newHeight;
                } else {
                    mImageWidth  = newHeight;
                    mImageHeight  = newWidth;
                }

                Message message = Message.obtain();
                message.arg1 = newWidth;
                message.arg2 = newHeight;
                message.what = handler_what_resoulation_change;
                message.obj = rotation;
                mHandler.sendMessage(message);

                return;
            }
        });
    }

    public void release() {

        // Drops pending messages so no callback reaches the listener after it is cleared.
        mHandler.removeCallbacksAndMessages(null);
        mSccRendererEvents = null;
        mUid = 0;
        mId = "";
        return;
    }

    /**
     * Setting the current mode is a no-op; a change requests layout so onMeasure and onLayout
     * apply it.
     */
    public void setRenderMode(int renderMode) {

        if (mRenderMode == renderMode) {
            return;
        }
        mRenderMode = renderMode;
        requestLayout();
        return;
    }

}
