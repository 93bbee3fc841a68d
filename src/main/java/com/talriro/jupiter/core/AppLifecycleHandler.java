/*
 * Tracks whether the app's activities are in the foreground and reports changes through
 * IWDInterface.onForeground. Each resume counts up and cancels any pending background check, and
 * each pause counts down and schedules that check for TIME milliseconds later on the main thread.
 * If no activity resumes in that window, the runnable marks the app as background and reports
 * false, and the next resume reports true.
 */
package com.talriro.jupiter.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.talriro.jupiter.IWDInterface;

/**
 * 统计app前后台状态
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private boolean isBackground;
    private int mActiveActivity = 0;
    private IWDInterface mBinder;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private static final int TIME = 2000;
    /**
     * Runs only if no resume removes it first, so switching from one activity to another (a pause,
     * then a resume right after) reports nothing.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            isBackground = true;
            isBackground();
        }
    };

    public AppLifecycleHandler(IWDInterface binder) {
        mBinder = binder;
    }

    private void isBackground() {
        if (mBinder != null) {
            try {
                mBinder.onForeground(!isBackground);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The first resume never reports, because isBackground starts false; only a return after
        // the runnable has fired sends onForeground(true).
        mActiveActivity++;
        mHandler.removeCallbacks(mRunnable);
        if (isBackground) {
            //是否在后台
            isBackground = false;
            isBackground();
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {

        // Keeps the counter from going below zero when a pause has no counted resume before it,
        // and in that case schedules nothing.
        if (mActiveActivity == 0) {
            return;
        }
        mActiveActivity--;
        mHandler.postDelayed(mRunnable, TIME);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public void setBinder(IWDInterface mBinder) {
        this.mBinder = mBinder;
    }
}
