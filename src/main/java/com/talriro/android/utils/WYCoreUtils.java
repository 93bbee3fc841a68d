package com.talriro.android.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * Gives the utils the application without an init call: read from the process's ActivityThread.
 */
public class WYCoreUtils {
    @SuppressLint("StaticFieldLeak")
    private static Application app;

    public static Application getApp() {
        if (app == null) {
            try {
                // Looked up only until it gives an application, then cached. A null result is
                // returned and looked up again next call.
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                app = (Application) activityThread.getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // Any reflection failure surfaces as IllegalStateException.
                throw new IllegalStateException("no application in this process", e);
            }
        }
        return app;
    }
}
