/*
 * Holds one eagerly created instance that records the foreground state. onForeground sets the flag
 * and keeps the given context, and onBackground clears only the flag. isForeground is false until
 * the first onForeground call.
 */
package com.tellerel.ydjk.lifcycle;

import android.content.Context;

/**
 * Whether the app is in the foreground, as LifecycleChecker reports it.
 */
public class AppLifecycleManager {
    private static final AppLifecycleManager instance = new AppLifecycleManager();
    private boolean foreground;
    private Context context;

    public static AppLifecycleManager getInstance() {
        return instance;
    }

    public void onForeground(Context context) {
        this.context = context;
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }

    public boolean isForeground() {
        return foreground;
    }
}
