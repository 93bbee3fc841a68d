package tb.selmelix.scc.util;

import android.os.Looper;

import tb.selmelix.scc.cpu.SccLogger;

/**
 * Guards the SDK's public API: its calls are meant to come from the main thread.
 */
public final class ApiGuard {
    /**
     * Only logs an error; the call still proceeds on whichever thread made it.
     */
    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            SccLogger.error("api called off the main thread: " + Thread.currentThread().getName());
        }
    }
}
