/*
 * Logs the current orientation, read from the context's configuration, whenever a
 * configuration-changed broadcast arrives, and ignores every other action. The RotationMonitor is
 * kept, but only its static orientationName is used, to label the value.
 */
package tb.selmelix.scc.cpu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Configuration changes: logs the app's new orientation.
 */
public final class OrientationReceiver extends BroadcastReceiver {
    final RotationMonitor monitor;

    public OrientationReceiver(RotationMonitor monitor, byte ignored) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The literal action string is compared against the intent's action, so a null action just
        // fails the test.
        if (!"android.intent.action.CONFIGURATION_CHANGED".equals(intent.getAction())) {
            return;
        }
        int orientation = context.getResources().getConfiguration().orientation;
        SccLogger.info("[appS]app orientation =" + orientation + "[" + RotationMonitor.orientationName(orientation) + "]");
    }
}
