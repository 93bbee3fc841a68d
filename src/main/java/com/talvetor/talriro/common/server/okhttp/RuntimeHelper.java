/*
 * Holds process-wide, mutable settings for the network client. logDebug prints to standard output,
 * prefixed with "NetClient：", only while DEBUG is true.
 */
package com.talvetor.talriro.common.server.okhttp;

import com.talvetor.talriro.common.server.exception.IExceptionToast;

public class RuntimeHelper {
    public static boolean DEBUG = false;

    public static boolean NEW_THREAD_POOL = false;

    // 是否可刷新token的标识
    public static boolean TOKEN_REFRESHABLE = true;

    // 默认的cache path
    public static String CACHE_PATH = "";

    public static String DOMAIN = "";

    public static IExceptionToast et;

    public static void logDebug(String msg) {
        if (DEBUG) {
            System.out.println("NetClient：" + msg);
        }
    }
}
