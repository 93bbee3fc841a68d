/*
 * Keeps AudioRouteManager.bluetoothHeadset in step with the headset profile proxy: for profile 1
 * it is set on connect and cleared on disconnect, while other profiles are only logged.
 * BtScoTimeoutTask reads that field and stops early when it is null.
 */
package tb.selmelix.scc.audio;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import tb.selmelix.scc.cpu.SccLogger;

/*
bluetooth service listener
 */
final class BluetoothServiceListener implements BluetoothProfile.ServiceListener {

    final AudioRouteManager router;

    BluetoothServiceListener(AudioRouteManager router) {
        this.router = router;
    }

    @Override
    public final void onServiceConnected(int profile, BluetoothProfile proxy) {
        SccLogger.info("[ARoute]onServiceConnected " + profile + " =? headset(1)");
        if (profile == 1) {
            SccLogger.info("[ARoute]on BT service connected: " + profile + " " + proxy);
            router.bluetoothHeadset = ((BluetoothHeadset) proxy);
        }
    }

    @Override
    public final void onServiceDisconnected(int profile) {
        SccLogger.info("[ARoute]onServiceDisconnected " + profile + " =? headset(1)");
        if (profile == 1) {
            SccLogger.info("[ARoute]on BT service disconnected: " + profile);
            // Before the proxy reference is cleared, the pending what-30 device rechecks posted by
            // BluetoothProfileReceiver are removed and the SCO timer is cancelled. The null check
            // covers a handler that does not exist yet.
            if ((router.handler != null) && (router.handler.hasMessages(30))) {
                router.handler.removeMessages(30);
            }
            router.cancelBtTimer();
            router.bluetoothHeadset = null;
        }
    }
}
