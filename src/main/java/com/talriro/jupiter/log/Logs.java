/*
 * Forwards error, info and warning messages to the native log manager with level codes 4, 2 and 3.
 * The two-argument overloads delegate with an empty name, so every overload ends in the same
 * native call.
 */
package com.talriro.jupiter.log;

import com.talriro.jupiter._native.WDNativeLogManager;

public class Logs {

    public static void logError(String module, String name, String logstring) {
        WDNativeLogManager.logPrint(4, module, name, logstring);
    }

    public static void logInfo(String module, String name, String logstring) {
        WDNativeLogManager.logPrint(2, module, name, logstring);
    }

    public static void logWarning(String module, String name, String logstring) {
        WDNativeLogManager.logPrint(3, module, name, logstring);
    }

    public static void logError(String module, String logstring) {
        logError(module, "", logstring);
    }

    public static void logInfo(String module, String logstring) {
        logInfo(module, "", logstring);
    }

    public static void logWarning(String module, String logstring) {
        logWarning(module, "", logstring);
    }

}
