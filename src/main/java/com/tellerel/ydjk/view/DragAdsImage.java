/*
 * An ImageView that can be dragged inside its parent; on release it animates to the nearer side
 * edge, and a release without movement reports a click. ACTION_DOWN records the finger position
 * and the parent's size and window position, ACTION_MOVE moves the view by each delta and clamps
 * it inside the parent, and ACTION_UP snaps or clicks. Two styleable flags, read once in the
 * constructor, turn dragging and snapping on or off.
 */
package com.tellerel.ydjk.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tellerel.ydjk.R;
import com.tellerel.ydjk.base.util.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class DragAdsImage extends ImageView {

    /**
     * Context对象
     */
    private Context context;
    /**
     * 是否响应触摸拖动
     */
    private boolean touchEnabled;
    /**
     * 松手后是否吸附到边缘
     */
    private boolean snapEnabled;
    /**
     * 是否正在拖动
     */
    private boolean dragging = false;
    /**
     * parent控件的宽度
     */
    private int parentWidth = 0;
    /**
     * parent控件的高度
     */
    private int parentHeight = 0;
    /**
     * parentв顶部的位置
     */
    private int parentTop = 0;
    /**
     * 触摸时xкоординаты
     */
    private float downX;
    /**
     * 触摸时yкоординаты
     */
    private float downY;

    /**
     * animateToEdge reads this value to choose the slide direction.
     */
    private int edgeState = 1; // 沿左或右滑动0左1右

    /**
     * 点击监听
     */
    private OnDragViewClickListener dragListener;

    /**
     * When either flag is true on release, the edge snap is followed by animateToEdge and the flag
     * is cleared.
     */
    private boolean pendingSlideIn = false;
    private boolean pendingSlideOut = false;

    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 贴边时平移的偏移量
     */
    private int hiddenOffset;

    public interface OnDragViewClickListener {
        void onDragViewClick(DragAdsImage dragImage);
    }

    public DragAdsImage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragAdsImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * 读取设置的值（是否可以拖动/吸附）
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragAdsImage);
        // Indices 0 and 1 are positions in the DragAdsImage styleable array; both flags default to
        // true when unset.
        snapEnabled = a.getBoolean(0, true);
        touchEnabled = a.getBoolean(1, true);
        // A TypedArray must be recycled once its values have been read.
        a.recycle();
        // The right-edge translation distance used by animateToEdge.
        hiddenOffset = DensityUtils.dp2px(context, 68.0f);
        screenWidth = DensityUtils.getScreenWidth(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, events fall through to normal ImageView handling.
        if (!touchEnabled)
            return super.onTouchEvent(event);
        // Raw coordinates are screen-relative, which is why the parent's window position is needed
        // for the vertical range.
        float ex = event.getRawX();
        float ey = event.getRawY();

        // 简单地判断拖动和点击
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                downX = ex;
                downY = ey;
                //获取父标签的宽度和高度
                ViewGroup parent = (ViewGroup) this.getParent();
                if (parent != null) {
                    int[] _mLocation = new int[2];
                    parent.getLocationInWindow(_mLocation);
                    parentHeight = parent.getMeasuredHeight();
                    parentWidth = parent.getMeasuredWidth();
                    parentTop = _mLocation[1];
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Points outside the parent are ignored without updating downX and downY, so the
                // next in-bounds move applies the whole gap at once: downX 100, then -5 (ignored),
                // then 10 gives dx = -90.
                if (ex < 0 || ex > parentWidth) {
                    break;
                }
                if (ey < parentTop || ey > parentTop + parentHeight) {
                    break;
                }

                float dx = ex - downX;
                float dy = ey - downY;

                // 如果球和指尖之间的距离很远，它会从拖放状态差异化
                if (!dragging) {
                    double dis = Math.sqrt((dx * dx) + (dy * dy));
                    if (dis < 2)
                        dragging = false;
                    else
                        dragging = true;
                }

                //获取图像的原始位置
                float ox = getX();
                float oy = getY();

                //获取修改（移动）后的位置
                float moveX = ox + dx;
                float moveY = oy + dy;

                //获取父标签的最大位置
                float maxx = parentWidth - getWidth();
                float maxy = parentHeight - getHeight();

                //将移动的位置固定在父标签的宽度和高度内（防止球跳出屏幕）
                if (moveX < 0) {
                    moveX = 0;
                } else if (moveX > maxx) {
                    moveX = maxx;
                }

                if (moveY < 0) {
                    moveY = 0;
                } else if (moveY > maxy) {
                    moveY = maxy;
                }
                setX(moveX);
                setY(moveY);

                // Resetting the anchor makes each move delta incremental rather than measured from
                // the first touch.
                downX = ex;
                downY = ey;
                break;
            }
            case MotionEvent.ACTION_UP: {
                //Проверка吸附标识
                if (snapEnabled) {
                    //拖动中
                    if (dragging) {
                        // Integer division before the float conversion: parentWidth 1081 gives
                        // 540.
                        float screenMiddle = parentWidth / 2;
                        // downY holds the last raw finger y: within 200 px of the top the view
                        // moves to y 200, and within 200 px of the screen bottom it moves to downY
                        // - 200.
                        if (downY < 200) {
                            animate().setInterpolator(new BounceInterpolator()).setDuration(500).y((float) 200).start();
                        } else if (downY > DensityUtils.getScreenHeight(context) - 200) {
                            animate().setInterpolator(new BounceInterpolator()).setDuration(500).y(downY - 200).start();
                        }
                        // The left half snaps to x 0 with edgeState 0, and the right half snaps
                        // flush right with edgeState 1: parentWidth 1080 with the finger at 600
                        // goes right.
                        if (downX <= screenMiddle) {
                            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(0).start();
                            dragging = false;
                            pendingSlideIn = false;
                            edgeState = 0;
                        } else {
                            animate().setInterpolator(new BounceInterpolator()).setDuration(500).x(parentWidth - getWidth()).start();
                            dragging = false;
                            edgeState = 1;
                        }
                        // These start a translationX animation alongside the x snap just started.
                        if (pendingSlideIn) {
                            animateToEdge();
                            pendingSlideIn = false;
                        }
                        if (pendingSlideOut) {
                            animateToEdge();
                            pendingSlideOut = false;
                        }
                    }
                    //Клик
                    else {
                        // The click branch sits inside the snapEnabled check, so with snapping off
                        // no click is reported.
                        if (null != dragListener) {
                            dragListener.onDragViewClick(this);
                        }
                    }
                }
                break;
            }
        }
        // Non-drag events go to ImageView so its normal click handling still runs; during a drag
        // the event is consumed with true.
        if (!dragging)
            return super.onTouchEvent(event);
        return dragging;
    }

    /**
     * True from the first move past the 2 px threshold until the release is handled.
     */
    public boolean getIsDrag() {
        return dragging;
    }

    /**
     * 贴边时的平移动画
     */
    private void animateToEdge() {
        if (edgeState == 1) {
            // Right edge: translationX animates from 0 to hiddenOffset (68 dp) over 250 ms.
            ObjectAnimator move = ObjectAnimator.ofFloat(this, "translationX", 0, hiddenOffset);
            move.setDuration(250);
            move.start();
        } else {
            // With a single value, ObjectAnimator starts from the current translationX and ends at
            // -screenWidth + 96 dp.
            ObjectAnimator move = ObjectAnimator.ofFloat(this, "translationX", -screenWidth + DensityUtils.dp2px(context, 96.0f));
            move.setDuration(250);
            move.start();
        }
    }

    public void setOnDragViewClickListener(OnDragViewClickListener listener) {
        // Called from ACTION_UP on a release that was not a drag; it may be null.
        dragListener = listener;
    }
}
