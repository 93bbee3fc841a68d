/*
 * Declares trace calls of the jupiter native library, each keyed by a String tag; logEventWithTime
 * adds an explicit long time to what logEvent takes.
 */
package com.talriro.jupiter._native;

public class WDNativeTraceManager extends INativeManager {

    public static native void close(String tag);

    public static native void logEvent(String tag, String event, String key, String value);

    public static native void commitToServer(String tag);

    public static native void drop(String tag);

    public static native void logEventWithTime(String tag, long time, String event, String key, String value);
}
