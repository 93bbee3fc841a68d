/*
 * Writes msg to the Android log at debug level under tag "OkHttp", but only while the debug flag
 * is set.
 */
package com.talriro.jupiter.http.utils;

import android.util.Log;

public class L {
    private static boolean debug;

    public static void e(String msg) {
        if (debug) {
            Log.d("OkHttp", msg);
        }
    }

}
