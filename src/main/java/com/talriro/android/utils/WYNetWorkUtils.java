package com.talriro.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network the device is on, as the request headers report it: "wifi", "mobile" or "none".
 */
public class WYNetWorkUtils {
    /**
     * Read once when the class loads and not refreshed by itself.
     */
    public static String NETWORK_TYPE = getNetworkType(WYCoreUtils.getApp());

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No service, no active network, or one not yet connected all give "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
