/*
 * Tracks whether any activity of the app is started and tells one AppStateChangeListener when the
 * app goes to the background or returns to the foreground. After registerBackgroundUtils adds the
 * lifecycle callbacks to the Application, onActivityStarted and onActivityStopped update appCount
 * and two flags. mbisAppStart reports the first foreground once, and mbisBackground reports each
 * return after the count fell to zero.
 */
package com.talriro.video.scc.tool;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talriro.video.base.tool.VideoLog;

public class WYSccBackgroundUtils {

    private final static String TAG = "WYSccBackgroundUtils";

    private volatile static WYSccBackgroundUtils mBackgroundUtils = null;

    /**
     * Stays true until the first started activity has produced the launch foreground event.
     */
    private boolean mbisAppStart = true;

    /**
     * Set when the count drops to zero, so the background event is sent once per drop and the next
     * start reports foreground.
     */
    private boolean mbisBackground = false;

    private AppStateChangeListener mAppStateChangeListener = null;
    private MyActivityLifecycleCallbacks mMyActivityLifecycleCallbacks = null;
    /**
     * Counts the activities that have started and not yet stopped.
     */
    private int appCount = 0;

    private WYSccBackgroundUtils() {
    }

    public boolean getApplicationValue() {
        if (appCount > 0) {
            return true;
        } else {
            return false;
        }
    }


    public static WYSccBackgroundUtils getInstance() {
        if (null == mBackgroundUtils) {
            synchronized (WYSccBackgroundUtils.class) {
                if (null == mBackgroundUtils) {
                    mBackgroundUtils = new WYSccBackgroundUtils();
                }
            }
        }
        return mBackgroundUtils;
    }

    @TargetApi(14)
    public void registerBackgroundUtils(Application application) {

        // With a null application nothing is registered, so no events will ever arrive.
        if (null == application) {
            return;
        }


        if (null == mMyActivityLifecycleCallbacks) {
            mMyActivityLifecycleCallbacks = new MyActivityLifecycleCallbacks();
        }


        application.registerActivityLifecycleCallbacks(mMyActivityLifecycleCallbacks);
    }

    public void removeAppStateChangeListener() {
        this.mAppStateChangeListener = null;
    }

    /**
     * Only one listener is held, so setting a new one replaces the old. With no listener set,
     * state changes are only logged.
     */
    public void setAppStateChangeListener(AppStateChangeListener mListener) {
        this.mAppStateChangeListener = mListener;
    }

    public interface AppStateChangeListener {
        void AppStateChangeListener_OnBackground();

        void AppStateChangeListener_OnForeground();
    }

    @TargetApi(14)
    public class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

            VideoLog.d(TAG, "onActivityStarted, activity: " + activity + String.valueOf(activity.getClass()));
            VideoLog.d(TAG, "onActivityStarted, ViewRootImpl " + android.os.Process.myPid() + " Thread: " + android.os.Process.myTid() + " name " + Thread.currentThread().getName());

            //切换为前台
            appCount++;
            VideoLog.d(TAG, "onActivityStarted, activity count: " + appCount);
            // Example: A starts, giving count 1 and the launch foreground event. A opens B: B
            // starts (count 2) before A stops (count 1), so there is no event. Home: B stops
            // (count 0), giving the background event. Back: B starts (count 1), and mbisBackground
            // gives the foreground event.
            if (getApplicationValue() && mbisAppStart) {
                mbisAppStart = false;
                VideoLog.d(TAG, "onActivityStarted, AppStateChangeListener_OnForeground, mbisAppStart");
                if (null != mAppStateChangeListener) {
                    mAppStateChangeListener.AppStateChangeListener_OnForeground();
                }
            }

            if (getApplicationValue() && mbisBackground) {
                mbisBackground = false;
                VideoLog.d(TAG, "onActivityStarted, AppStateChangeListener_OnForeground");
                if (null != mAppStateChangeListener) {
                    mAppStateChangeListener.AppStateChangeListener_OnForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

            VideoLog.d(TAG, "onActivityStopped, activity: " + activity + String.valueOf(activity.getClass()));
            VideoLog.d(TAG, "onActivityStopped, ViewRootImpl " + android.os.Process.myPid() + " Thread: " + android.os.Process.myTid() + " name " + Thread.currentThread().getName());
            //切换为后台
            appCount--;
            VideoLog.d(TAG, "onActivityStopped, activity count: " + appCount);
            // Checking the flag as well as the count keeps the background event from repeating
            // while the count stays at or below zero.
            if (!getApplicationValue() && !mbisBackground) {
                mbisBackground = true;
                VideoLog.d(TAG, "onActivityStopped, AppStateChangeListener_OnBackground");
                if (null != mAppStateChangeListener) {
                    mAppStateChangeListener.AppStateChangeListener_OnBackground();
                }
            }
        }


        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
