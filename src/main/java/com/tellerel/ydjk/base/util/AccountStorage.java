package com.tellerel.ydjk.base.util;

import android.content.Context;

/**
 * Device values kept for the account's screens: the screen height in pixels.
 */
public class AccountStorage {

    /**
     * In pixels for the current orientation, so it changes on rotation.
     */
    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }
}
