package tb.selmelix.scc.cpu;

import android.util.Log;

/**
 * SDK logger: info and error lines under one tag.
 */
public final class SccLogger {
    /**
     * Every SDK line uses one tag, so a logcat filter on "scc" shows them all.
     */
    private static final String TAG = "scc";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
