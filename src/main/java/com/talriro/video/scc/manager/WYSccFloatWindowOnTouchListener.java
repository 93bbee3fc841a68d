/*
 * Touch listener that lets a floating window follow the finger and reports a tap. On DOWN it
 * records the touch offset inside the view and the screen position, with y reduced by the status
 * bar height. On MOVE it passes the finger's screen position minus that offset to action_move, so
 * the view's top-left corner tracks the finger. On UP, a gesture that moved at most 8 px on each
 * axis since DOWN counts as a click and calls action_up, but only for the first such click on this
 * listener instance. It consumes every event.
 */
package com.talriro.video.scc.manager;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.talriro.video.base.tool.VideoLog;

import java.lang.reflect.Field;

/**
 * 包描述： 悬浮窗事件监听器
 */

public abstract class WYSccFloatWindowOnTouchListener implements View.OnTouchListener {

    private static final String TAG = "WYSccFloatWindowOnTouchListener";
    /**
     * 是否第一次触发 ACTION_UP, 是: true, 否：false
     */
    private boolean isFirstUp = true;
    /**
     * Offset of the touch from the view's top-left corner, captured on DOWN and subtracted on
     * every MOVE.
     */
    private float xInView;
    private float yInView;
    private float xInScreen;
    private float yInScreen;
    /**
     * Screen position at DOWN, compared with the latest position on UP to tell a tap from a drag.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * 状态栏高度
     */
    private static int statusBarHeight = 0;
    private Context mContext;

    public WYSccFloatWindowOnTouchListener(Context context) {
        mContext = context;
    }

    /**
     * 取得状态栏高度
     */
    private int getStatusBarHeight() {
        // The cache is static and shared by all instances. Zero means the height is not known yet,
        // so a failed lookup is retried on each call. On failure the error is logged and 0 is
        // returned, leaving y unadjusted.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object o = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(o);
                statusBarHeight = mContext.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                VideoLog.e(TAG, e.getMessage());
            }
        }
        return statusBarHeight;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        VideoLog.d("videoDebugInfo", "WYSccFloatWindowOnTouchListener ====> onTouch [event.getAction :" + event.getAction() + "]");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 获取相对View的坐标，即以此View左上角为原点
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                // The same status-bar offset is subtracted from every screen y, so the DOWN/UP
                // deltas are unaffected by it.
                yDownInScreen = event.getRawY() - getStatusBarHeight();
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                VideoLog.d("videoDebugInfo", "MotionEvent.ACTION_DOWN ====> [xInView :" + xInView
                        + "] [yInView :" + yInView + "] [xDownInScreen :" + xDownInScreen + "] [yDownInScreen :"
                        + yDownInScreen + "] [xInScreen :" + xInScreen + "] [yInScreen :" + yInScreen + "]");
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - getStatusBarHeight();
                VideoLog.d("videoDebugInfo",
                        "MotionEvent.ACTION_MOVE ====> action_move() before [x轴的偏移量 :"
                                + (int) (xInScreen - xInView)
                                + "] [y轴的偏移量:" + (int) (yInScreen - yInView)
                                + "] [isFirstUp:" + isFirstUp
                                + "] [xInScreen :" + xInScreen
                                + "] [yInScreen :" + yInScreen
                                + "]");
                // Example: the touch is at (30,40) inside the view, the raw finger position is
                // (300,500) and the status bar is 60, so yInScreen is 440 and action_move(270,400)
                // is called.
                action_move((int) (xInScreen - xInView), (int) (yInScreen - yInView));
                VideoLog.d("videoDebugInfo", "MotionEvent.ACTION_MOVE ====> action_move() end...");
                break;
            }

            case MotionEvent.ACTION_UP:
                VideoLog.d("videoDebugInfo",
                        "MotionEvent.ACTION_UP ====> [x轴的偏移量 :" + Math.abs(xDownInScreen - xInScreen)
                                + "] [y轴的偏移量:" + Math.abs(yDownInScreen - yInScreen)
                                + "] [isFirstUp:" + isFirstUp + "]");
                // xInScreen and yInScreen change only on DOWN and MOVE, so a tap with no MOVE has
                // deltas of 0. For example, a DOWN at (100,200) and a last MOVE at (105,206) give
                // 5 and 6, which counts as a click.
                if (Math.abs(xDownInScreen - xInScreen) <= 8 && Math.abs(yDownInScreen - yInScreen) <= 8) {
                    // Nothing in this class sets isFirstUp back to true, so action_up fires at
                    // most once per listener.
                    if (isFirstUp) {
                        isFirstUp = false;
                        VideoLog.d("videoDebugInfo",
                                "MotionEvent.ACTION_UP ====> action_up() before [x轴的偏移量 :" + Math.abs(xDownInScreen - xInScreen)
                                        + "] [y轴的偏移量:" + Math.abs(yDownInScreen - yInScreen)
                                        + "] [isFirstUp:" + isFirstUp + "]");
                        action_up();
                        VideoLog.d("videoDebugInfo", "MotionEvent.ACTION_UP ====> action_up() end...");
                    }
                }
                break;
            default:
        }
        // Returning true claims the gesture, so the later MOVE and UP events keep arriving here.
        return true;
    }

    /**
     * 更新悬浮窗的位置
     *
     * @param x 坐标x
     * @param y 坐标y
     */
    public abstract void action_move(int x, int y);

    /**
     * 当发生click事件时回调
     */
    public abstract void action_up();

}
