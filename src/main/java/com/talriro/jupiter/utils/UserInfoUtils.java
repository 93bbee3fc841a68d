/*
 * Saves and reads the user id and token in one private preferences file. Either one reads as an
 * empty string if it was never saved, and removeUserInfo wipes both.
 */
package com.talriro.jupiter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The IM user id and token, kept in the service's shared preferences.
 */
public class UserInfoUtils {
    private static final String PREFS = "jupiter_user_info";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Only opens the preferences file; nothing is written.
     */
    public static void initUserInfo(Context context) {
        prefs(context);
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, "");
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public static void updateUserId(Context context, String userId) {
        // commit writes to disk before it returns, unlike the apply used in DeviceUtils; its
        // boolean result is ignored.
        prefs(context).edit().putString(KEY_USER_ID, userId).commit();
    }

    public static void updateToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).commit();
    }

    public static void removeUserInfo(Context context) {
        prefs(context).edit().clear().commit();
    }
}
