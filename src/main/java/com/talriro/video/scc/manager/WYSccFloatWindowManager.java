/*
 * Keeps at most one floating View attached to the system WindowManager, along with its
 * LayoutParams and an optional Intent to open when the user leaves the floating window.
 * createFloatWindow detaches any current window before adding the new one. removeFloatWindow
 * detaches it, clearing remote child views first when it is a WYSccVideoLayout. replaceFloatWindow
 * swaps the window's children in place, and replaceLayoutParams re-adds a view with new params
 * while keeping the stored intent. Every method works on the state of the one shared instance.
 */
package com.talriro.video.scc.manager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.scc.ui.WYSccVideoLayout;

/**
 * 包描述： 悬浮窗体管理类
 */

public class WYSccFloatWindowManager {
    private View mFloatWindow = null;
    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams mWindowParams = null;
    private Context mApplicationContext = null;
    private Intent mJumpIntent;
    /**
     * Double-checked locking; volatile makes other threads see a fully constructed instance.
     */
    private static volatile WYSccFloatWindowManager mFloatWindowManager = null;

    /**
     * Only the Context from the first getInstance call is stored; contexts passed later are
     * ignored.
     */
    private WYSccFloatWindowManager(Context context) {
        mApplicationContext = context;
    }

    public static WYSccFloatWindowManager getInstance(Context context) {
        if (mFloatWindowManager == null) {
            synchronized (WYSccFloatWindowManager.class) {
                if (mFloatWindowManager == null) {
                    mFloatWindowManager = new WYSccFloatWindowManager(context);
                }
            }
        }
        return mFloatWindowManager;
    }

    /**
     * Created lazily and cached, so later calls ignore their context argument.
     */
    private WindowManager getWindowManager(Context context) {
        if (null == mWindowManager) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * 存放当前悬浮窗内部信息
     * @param view 悬浮窗
     * @param windowParams 悬浮窗属性
     */
    public void createFloatWindow(View view, WindowManager.LayoutParams windowParams) {
        // Passes a null intent, so a successful create clears any stored jump intent.
        createFloatWindow(view, windowParams, null);
    }

    /**
     * 获取跳转的Intent
     */
    public Intent getJumpIntent() {
        return mJumpIntent;
    }

    /**
     * 跳转到指定activity
     */
    public void goToActivity() {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context; the intent
        // is then cleared, so it fires once.
        if (null != mJumpIntent && null != mApplicationContext) {
            mJumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplicationContext.startActivity(mJumpIntent);
            mJumpIntent = null;
        }
    }

    /**
     * 是否有悬浮窗
     * @return 是否有悬浮窗
     */
    public boolean isFloatWindowShow() {
        return null != mFloatWindow;
    }

    /**
     * 移除当前悬浮窗
     */
    public void removeFloatWindow() {
        VideoLog.d("videoDebugInfo", "removeFloatWindow ====> enter...");
        // Remote child views are cleared before the window is detached from the WindowManager.
        if (null != mFloatWindow && mFloatWindow instanceof WYSccVideoLayout) {
            ((WYSccVideoLayout) mFloatWindow).removeChildRemoteViews();
            VideoLog.d("videoDebugInfo", "removeFloatWindow ====> removeChildRemoteViews...");
        }
        if (null != mWindowManager && null != mFloatWindow) {
            mWindowManager.removeView(mFloatWindow);
        }
        // Cleared even when nothing was detached, so isFloatWindowShow reports false afterwards.
        mFloatWindow = null;
    }

    public void removeView() {
        // Detaches synchronously but leaves mFloatWindow set, so isFloatWindowShow still returns
        // true.
        mWindowManager.removeViewImmediate(mFloatWindow);
    }

    /**
     * 切换悬浮窗(多人)
     * @param multiVideoLayout
     */
    public void replaceFloatWindow(View multiVideoLayout) {
        VideoLog.d("videoDebugInfo", "replaceFloatWindow ====> enter...");
        if (null == multiVideoLayout) {
            VideoLog.e("videoDebugInfo", "replaceFloatWindow ====> null == floatWindow");
            return;
        }

        // Works only after createFloatWindow has stored a window and params.
        if (null == mWindowManager || null == mFloatWindow || null == mWindowParams) {
            VideoLog.e("videoDebugInfo",
                    "replaceFloatWindow ====> null == mWindowManager || null == mFloatWindow || null == mWindowParams");
            return;
        }

        // The window and its params stay attached; only the content changes. A non-ViewGroup
        // window is left untouched.
        if (mFloatWindow instanceof ViewGroup) {
            ((ViewGroup) mFloatWindow).removeAllViews();
            ((ViewGroup) mFloatWindow).addView(multiVideoLayout);
            VideoLog.d("videoDebugInfo", "replaceFloatWindow ====> addView over...");
        }
    }


/**
     * (单人)
     * @param floatWindow
     * @param windowParams
 */
    public void replaceLayoutParams(View floatWindow, WindowManager.LayoutParams windowParams) {
        // removeFloatWindow does not touch mJumpIntent, so the current intent carries over to the
        // new window.
        removeFloatWindow();
        createFloatWindow(floatWindow, windowParams, mJumpIntent);
    }

    /**
     * 设置跳转Intent
     * @param intent 跳转的Intent
     */
    public void setJumpIntent(Intent intent) {
        // Null is ignored, so this cannot clear the intent; goToActivity or createFloatWindow does
        // that.
        if (null != intent) {
            mJumpIntent = intent;
        }
    }

    /**
     * 设置悬浮窗的显示位置
     * @param xMove x坐标
     * @param yMove y坐标
     */
    public void updateViewLayout(int xMove, int yMove) {
        // mWindowParams must already be set by createFloatWindow. The coordinates are stored even
        // when no window is attached.
        mWindowParams.x = xMove;
        mWindowParams.y = yMove;
        if (mWindowManager != null && mFloatWindow != null) {
            mWindowManager.updateViewLayout(mFloatWindow, mWindowParams);
        }
    }




    /**
     * 创建漂浮窗口
     * @param floatWindow    漂浮窗口
     * @param windowParams   窗口参数
     * @param jumpIntent     跳转的Intent
     */
    public void createFloatWindow(View floatWindow, WindowManager.LayoutParams windowParams, Intent jumpIntent) {
        if (null == floatWindow) {
            return;
        }
        // Detaching first keeps only one window attached at a time.
        removeFloatWindow();
        mFloatWindow = floatWindow;
        mWindowParams = windowParams;
        WindowManager windowManager = getWindowManager(mApplicationContext);
        windowManager.addView(mFloatWindow, mWindowParams);
        // Set after addView, so the intent stays unchanged if addView throws.
        mJumpIntent = jumpIntent;
    }

}
