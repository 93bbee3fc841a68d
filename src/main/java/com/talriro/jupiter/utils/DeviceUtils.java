/*
 * Keeps the device id in a private preferences file. On the first call, getDeviceID makes a
 * 32-character hex id from a random UUID with its dashes removed, stores it, and returns that same
 * value afterwards until setDeviceID or cleared app data replaces it.
 */
package com.talriro.jupiter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id of this install: the one the app set, else one made once and kept.
 */
public class DeviceUtils {
    private static final String PREFS = "jupiter_device";
    private static final String KEY = "device_id";

    public static String getDeviceID(Context context) {
        // A null context gives null and no id is created.
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, id).apply();
        }
        return id;
    }

    public static void setDeviceID(Context context, String deviceId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, deviceId).apply();
    }
}
