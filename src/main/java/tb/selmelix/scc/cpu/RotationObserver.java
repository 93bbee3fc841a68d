/*
 * A ContentObserver whose changes arrive on the given Handler; each change logs the monitor's
 * current auto-rotate reading, but only while the monitor holds a context.
 */
package tb.selmelix.scc.cpu;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches the system auto-rotate setting and logs each change.
 */
public final class RotationObserver extends ContentObserver {
    final RotationMonitor monitor;

    public RotationObserver(RotationMonitor monitor, Handler handler) {
        super(handler);
        this.monitor = monitor;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (monitor.mContext != null) {
            SccLogger.info("[appS]accelerometer rotation on = " + monitor.getAccelerometerRotation());
        }
    }
}
