/*
 * Fans each activity lifecycle event out to every registered observer, so a host activity can
 * forward one call and reach observers such as a WebView lifecycle and a module manager. Observers
 * sit in an ArrayList and are called in registration order while the list is locked. Registering
 * the same observer twice makes it receive every event twice.
 */
package com.talriro.webjsbridgecore.lifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * webview宿主环境Activity生命周期回调
 */
public class MainActivityCycle implements IActivityCircle, ActivityCycleManager {

    /**
     * Registration order is dispatch order, and unregister removes only the first matching entry.
     */
    private List<IActivityCircle> mActivityCycleObservers = new ArrayList<>();

    public MainActivityCycle() {

    }

    @Override
    public void clear() {
        // After clear, later events reach no observer until callbacks are registered again.
        mActivityCycleObservers.clear();
    }

    @Override
    public void onCreate() {
        synchronized (mActivityCycleObservers) {
            for (IActivityCircle circle : mActivityCycleObservers) {
                circle.onCreate();
            }
        }
    }

    @Override
    public void onStart() {
        synchronized (mActivityCycleObservers) {
            for (IActivityCircle circle : mActivityCycleObservers) {
                circle.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        synchronized (mActivityCycleObservers) {
            for (IActivityCircle circle : mActivityCycleObservers) {
                circle.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        synchronized (mActivityCycleObservers) {
            for (IActivityCircle circle : mActivityCycleObservers) {
                circle.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        synchronized (mActivityCycleObservers) {
            for (IActivityCircle circle : mActivityCycleObservers) {
                circle.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        synchronized (mActivityCycleObservers) {
            for (IActivityCircle circle : mActivityCycleObservers) {
                circle.onDestroy();
            }
        }
    }

    @Override
    public void registerCallBack(IActivityCircle activityCircle) {
        mActivityCycleObservers.add(activityCircle);
    }

    @Override
    public void unregisterCallBack(IActivityCircle activityCircle) {
        mActivityCycleObservers.remove(activityCircle);
    }
}
