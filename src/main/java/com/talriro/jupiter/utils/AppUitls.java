package com.talriro.jupiter.utils;

import android.content.Context;

public class AppUitls {
    /**
     * The app's versionName, or "" when it can't be read.
     */
    public static String getAppVersion(Context context) {
        // Any failure, an unknown package name included, gives "" so callers never see null.
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
