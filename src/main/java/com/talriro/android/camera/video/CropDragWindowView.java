/*
 * Draws two white vertical bars, one at each post of a crop window, and lets the user move either
 * one by long-pressing near it and dragging. The post positions leftDoorX and rightDoorX are reset
 * to the view's edges on every size change. updateMasks turns them into the two bar rectangles
 * that onDraw paints. On touch down a 50 ms runnable is posted that picks which post to drag, and
 * a move beyond 20 px before it fires cancels it. On up or cancel after a long press, the listener
 * receives both post positions and the usable width.
 */
package com.talriro.android.camera.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import media.util.ScreenUtils;

public class CropDragWindowView extends View {

    /**
     * Receives the final post positions when a long-press drag ends; may be null.
     */
    private OnDragListener dragListener;
    /**
     * Rectangle around the left post, in view coordinates, rebuilt by updateMasks.
     */
    private RectF leftMask = new RectF();
    private RectF rightMask = new RectF();
    private float leftDoorX;
    private float rightDoorX;
    private float downX;
    private float downY;
    /**
     * Latest touch position, written on every event and read by longPressRunnable when it fires,
     * so post selection uses where the finger is after 50 ms, not the down point.
     */
    private float touchX;
    private float touchY;

    /**
     * Set once the finger moves more than 20 px before the long press starts; for the rest of that
     * gesture every move is ignored.
     */
    private boolean isMoved;
    private boolean isLongPressed;
    private boolean isLeftDoorDragged;//左侧柱是否正在被拖动
    private boolean isRightDoorDragged;//右侧柱是否正在被拖动
    /**
     * Bar width in pixels, 6 dp; posts are centred on their bar, so they stay at least half of it
     * away from the view's edges.
     */
    private int handleWidth;
    private int viewWidth;
    private int viewHeight;
    private float doorWidth; //门的宽度
    private Paint paint;

    public interface OnDragListener{

        /**
         * Positions are in pixels from the view's left edge; the third value is the view width
         * minus one bar width.
         */
        void onDragComplete(float leftDoorX, float rightPostX, float doorWidth);

    }

    public CropDragWindowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropDragWindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        handleWidth = ScreenUtils.dp2px(context, 6);
    }

    /**
     * 返回当前View所要期望的高度
     */
    private int getDesiredHeight(){
        // Only padding: with an exact size spec the layout's size wins, otherwise the view
        // measures no larger than its padding.
        return getPaddingTop() + getPaddingBottom();
    }

    private int getDesiredWidth() {
        return getPaddingLeft() + getPaddingRight();
    }

    /**
     * 长按结束
     */
    private void stopLongPress(){
        Log.d("hcx_CropDragWindowView", "stopLongPress: ");
        isLongPressed = false;
        if (dragListener != null){
            // viewWidth minus handleWidth is the span between the outermost allowed post centres,
            // half a bar in from each edge; callers divide positions by it.
            dragListener.onDragComplete(leftDoorX, rightDoorX, (viewWidth - handleWidth));
        }
    }

    private void updateMasks(){
        // Each bar is handleWidth wide and centred on its post, clipped to the view and kept from
        // crossing the other bar. Example with handleWidth 18, viewWidth 1000 and posts at 9 and
        // 991: the left bar spans 0 to 18, the right bar 982 to 1000.
        float halfWidth = handleWidth * 0.5f;
        // 更新左侧遮罩位置
        float leftMaskStartX = Math.max(leftDoorX - halfWidth, 0);
        float leftMaskEndX = Math.max(halfWidth * 2f, leftDoorX + halfWidth);
        // Stops the left bar at the right bar's left edge.
        leftMaskEndX = Math.min(leftMaskEndX, rightDoorX - halfWidth);
        leftMask.left = leftMaskStartX;
        leftMask.right = leftMaskEndX;
        leftMask.top = 0f;
        leftMask.bottom = viewHeight;
        // 更新右侧遮罩位置
        float rightMaskStartX = Math.max(leftDoorX + halfWidth, rightDoorX - halfWidth);
        // Keeps the right bar at least one bar wide at the right edge.
        rightMaskStartX = Math.min(rightMaskStartX, viewWidth - halfWidth * 2f);
        float rightMaskEndX = rightDoorX + halfWidth;
        rightMaskEndX = Math.min(viewWidth, rightMaskEndX);
        rightMask.left = rightMaskStartX;
        rightMask.right = rightMaskEndX;
        rightMask.top = 0f;
        rightMask.bottom = viewHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(leftMask, paint);
        canvas.drawRect(rightMask, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 重新测量当前View的最终的宽高，在通过setMeasureDimension()确认大小
        setMeasuredDimension(
                resolveSize(getDesiredWidth(), widthMeasureSpec),
                resolveSize(getDesiredHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        Log.d("hcx_CropDragWindowView", "onSizeChanged: width " + w + ", height " + h);
        // 两侧门柱各距边缘半个门宽
        leftDoorX = 0.5f * handleWidth;
        rightDoorX = w - 0.5f * handleWidth;
        // Recomputed from the new post positions.
        doorWidth = rightDoorX - leftDoorX;
        // Bars must be rebuilt here because onDraw only paints the stored rectangles; any earlier
        // drag is discarded by the reset above.
        updateMasks();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = touchX;
                downY = touchY;
                long downMillis = System.currentTimeMillis();
                isMoved = false;//标记未被拖动
                // The long press starts 50 ms after down, unless movement or lifting removes the
                // callback first.
                this.postDelayed(longPressRunnable, 50);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMoved){//移动的时候检查是不是进入长按
                    if (!isLongPressed){
                        //的确没有开始长按，菊花还在焦灼状态,检查一下移动距离
                        float dx = Math.abs(downX - touchX);
                        float dy = Math.abs(downY - touchY);
                        // The 20 px threshold applies on either axis separately.
                        if (dx > 20 || dy > 20){
                            //滑动距离太大，不能估计为长按
                            isMoved = true;
                            this.removeCallbacks(longPressRunnable);
                        }
                    }else {
                        //已经长按了，拖动长按时选中的挡板
                        if (isLeftDoorDragged){
                            // The left post stays at least 100 px left of the right post and no
                            // nearer the left edge than half a bar.
                            if (touchX > rightDoorX - 100){
                                leftDoorX = rightDoorX - 100;
                            }else if (touchX <= handleWidth * 0.5f) {
                                leftDoorX = handleWidth * 0.5f;
                            }else {
                                leftDoorX = touchX;
                            }
                            updateMasks();
                            invalidate();
                        }else if (isRightDoorDragged){
                            // Mirrors the left case: at least 100 px right of the left post and no
                            // nearer the right edge than half a bar.
                            if (touchX <= leftDoorX + 100){
                                rightDoorX = leftDoorX + 100;
                            }else if (touchX >= viewWidth - handleWidth * 0.5f){
                                rightDoorX = viewWidth - handleWidth * 0.5f;
                            }else {
                                rightDoorX = touchX;
                            }
                            updateMasks();
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removes any pending long press, so a touch lifted within 50 ms never selects a
                // post.
                this.removeCallbacks(longPressRunnable);
                if (isLongPressed){//执行结束长按
                    stopLongPress();
                }
                break;
        }
        // Consumes every event, including down, so the view keeps receiving the moves and the up
        // of the gesture.
        return true;
    }

    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            isLongPressed = true;
            // 根据距离两侧挡板的距离判断想拖动哪一个挡板
            float moveToLeftDoor = Math.abs(touchX - leftDoorX);
            float moveToRightDoor = Math.abs(touchX - rightDoorX);
            // A post is a candidate within 80 px of the touch; if both qualify the nearer wins and
            // a tie goes to the right post. With neither in range isLongPressed is still set, so
            // lifting still reports the unchanged positions.
            isLeftDoorDragged = moveToLeftDoor < 80;
            isRightDoorDragged = moveToRightDoor < 80;
            if (isLeftDoorDragged && isRightDoorDragged){
                if (moveToLeftDoor < moveToRightDoor){
                    isLeftDoorDragged = true;
                    isRightDoorDragged = false;
                }else {
                    isLeftDoorDragged = false;
                    isRightDoorDragged = true;
                }
            }
            Log.d("hcx_CropDragWindowView", "run: 长按事件触发了, mIsLeftDoorDragged " + isLeftDoorDragged + ", mIsRightDoorDragged " + isRightDoorDragged
            + ", leftOffset " + moveToLeftDoor
            + ", rightOffset " + moveToRightDoor);
        }
    };

    public void setOnDragListener(OnDragListener onDragListener){
        dragListener = onDragListener;
    }
}
