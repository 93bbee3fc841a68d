package com.talriro.jupiter._native;

/**
 * Forwards log output to the native logger; the logid argument goes with each entry.
 */
public class WDNativeLogManager extends INativeManager {
    /**
     * 打印日志接口
     *
     * @param level
     * @param tag
     * @param msg
     */
    public static native void logPrint(int level, String tag, String msg, String logid);

}
