/*
 * Reports whether the device has a connected network by asking the system connectivity service
 * through a context kept in AppConfig. A missing context, a missing service or no active network
 * each give false rather than throwing.
 */
package com.tellerel.ydjk.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tellerel.ydjk.base.config.AppConfig;

/**
 * Whether the device has a connected network, checked through the application context.
 */
public class NetworkUtils {

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable() {
        // The application object is preferred, and the stored context is used only when that is
        // null.
        Context context = AppConfig.application != null ? AppConfig.application : AppConfig.context;
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the service returns null, which counts as offline just like a
        // network that exists but is not connected.
        return info != null && info.isConnected();
    }
}
