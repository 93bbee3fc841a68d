/*
 * Forwards the start and stop events of whatever lifecycle this observer is added to into the
 * shared AppLifecycleManager singleton, logging each event first.
 */
package com.tellerel.ydjk.lifcycle;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tellerel.ydjk.base.config.AppConfig;

public class LifecycleChecker implements LifecycleObserver {


    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        Log.d(LifecycleChecker.class.getSimpleName(), "onAppBackground");
        AppLifecycleManager.getInstance().onBackground();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        Log.d(LifecycleChecker.class.getSimpleName(), "onAppForeground");
        // Foreground handling is given the application-wide context stored in AppConfig, not any
        // activity.
        AppLifecycleManager.getInstance().onForeground(AppConfig.appContext);
    }
}
