/*
 * Sets up process-wide state when the app starts. Screen size and version name go into static
 * fields, debug mode is switched off, MMKV storage is initialised and a LifecycleChecker is
 * attached to the process lifecycle. A shared AppHelper is created once when the class loads and
 * is handed out through getSharedHelper.
 */
package com.tellerel.ydjk.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.tellerel.ydjk.base.util.AppHelper;
import com.tellerel.ydjk.lifcycle.LifecycleChecker;
import com.tencent.mmkv.MMKV;

import sdk.kit.base.config.DebugConfig;

public class MainApplication extends Application {
    private static AppHelper sharedHelper;
    public static int screenHeight;
    public static int screenWidth;
    public static String versionName;

    static {
        sharedHelper = new AppHelper();
    }

    /**
     * Returns null when the lookup throws, after printing the exception. Flags 0 asks for no extra
     * package data.
     */
    private PackageInfo getPackageInfo2() {
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = this.getPackageManager();
            String packageName = this.getPackageName();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return packageInfo;
    }

    /**
     * Stores the pixel sizes in the static fields. The status bar height is looked up by name
     * among the framework's own dimen resources in the android package.
     */
    private void initScreenMetrics(Context context) {
        DisplayMetrics dm = this.getDisplayMetrics(context);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        String name = "status_bar_height";
        String type = "dimen";

        String packageName = "android";
        int resourceId = this.getResources().getIdentifier(name, type, packageName);
        int statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * A null context gives null. A missing window service gives a DisplayMetrics left at its
     * defaults.
     */
    private DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            return null;
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(metrics);
            }

            return metrics;
        }
    }

    public static AppHelper getSharedHelper() {
        return sharedHelper;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initScreenMetrics(this);
        PackageInfo packageInfo = getPackageInfo2();
        versionName = packageInfo.versionName;
        // Read later by the push task in MainProcessInitializer, which passes it to
        // JPushInterface.setDebugMode.
        DebugConfig.testMode = false;
        // Must run before MMKV storage is used anywhere else in the process.
        MMKV.initialize(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleChecker());

    }


}
