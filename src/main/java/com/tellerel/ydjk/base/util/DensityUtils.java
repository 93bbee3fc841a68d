/*
 * Converts dp and sp to whole pixels with the current display metrics, and reads the screen size
 * from the same metrics. The dp methods all call dpToPx.
 */
package com.tellerel.ydjk.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp/sp to pixel conversion and the screen size, in whole pixels.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values. For example, 3 dp at 1.5 is 4.5 +
        // 0.5, which gives 5 px. Negative values round toward zero: -3 dp gives -4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so sp results change with it.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
