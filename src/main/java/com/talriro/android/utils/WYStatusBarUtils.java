/*
 * Gives an activity's status bar a white background with dark icons.
 */
package com.talriro.android.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * System bar colours.
 */
public class WYStatusBarUtils {

    /**
     * White status bar with dark icons.
     */
    public static void setSystemBarWhiteColor(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        View decor = activity.getWindow().getDecorView();
        // ORs the light-status-bar flag into the flags already set, so it keeps them and turns the
        // icons dark on the white bar.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
