package com.talriro.picture.lib.r;

import android.os.SystemClock;

/**
 * Guards the picker and camera launches against a repeated tap: true while a launch made less than
 * 500 ms ago is still under way, so the caller does not start a second one.
 */
public class CameraUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastLaunch;

    public static synchronized boolean isCameraAvailable() {
        // elapsedRealtime is not changed by setting the wall clock.
        long now = SystemClock.elapsedRealtime();
        // Zero means no launch yet. A blocked tap does not move lastLaunch: with a launch at 1000
        // ms, a tap at 1300 gives true, and one at 1600 gives false and records 1600.
        if (lastLaunch != 0 && now - lastLaunch < MIN_INTERVAL_MS) {
            return true;
        }
        lastLaunch = now;
        return false;
    }
}
