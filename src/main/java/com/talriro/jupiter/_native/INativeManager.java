/*
 * A static initializer loads both native libraries when a subclass is first initialized; any load
 * failure is only printed, not rethrown.
 */
package com.talriro.jupiter._native;

import android.util.Log;

public class INativeManager {
    static {
        try {
            Log.d("caik", "load so start");
            System.loadLibrary("stlport_shared");
            System.loadLibrary("jupiter");
            Log.d("caik", "load so finish");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
