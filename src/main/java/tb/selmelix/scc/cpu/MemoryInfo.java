/*
 * Asks ActivityManager to fill a new MemoryInfo and returns its totalMem in bytes; each call
 * queries the system again.
 */
package tb.selmelix.scc.cpu;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Total memory of the device, in bytes.
 */
public final class MemoryInfo {
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
