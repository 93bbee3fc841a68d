/*
 * Reads the screen's display metrics. dip2px adds 0.5 before truncating so it rounds: 10.3 dp at
 * density 3 is 30.9 + 0.5 = 31.4, which gives 31 px.
 */
package com.talriro.android.utils;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class WYDisplayUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getLcdWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getLcdHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
