/*
 * Base behaviour for the routing strategies: onEvent only records state in the AudioRouteManager
 * (wired route, Bluetooth presence, call flag, default route) and leaves the route unchanged. The
 * exception is event 30, which rechecks a Bluetooth device and may send event 2. setState replaces
 * the manager's routingState, and RoutingHandler sends every later message to that object.
 * Subclasses return their own state number and may override onEvent and reset.
 */
package tb.selmelix.scc.audio;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import tb.selmelix.scc.cpu.SccLogger;

//默认策略
abstract class FallbackRoutingStrategy implements RoutingStrategy {

    final AudioRouteManager router;

    FallbackRoutingStrategy(AudioRouteManager router, byte ignored) {
        this(router);
    }

    @Override
    public void onEvent(int event, int info, Object object) {
        boolean newState = false;
        switch (event) {
            case 1:
                router.headsetRouting = info;
                // info -1 means unplugged, while 0 and 2 both count as plugged.
                router.wiredHeadsetPlugged = (info >= 0);
                return;
            case 2:
                newState = info == 1;
                router.btHeadsetPlugged = newState;
                return;
            case 22:
                newState = info > 0;
                router.scoReady = newState;
                return;
            case 10:
                router.defaultRouting = info;

                SccLogger.info("[ARoute]User set default routing to:" +
                        AudioRouteManager.audioRouteToString(router.defaultRouting));
                return;
            case 30:
                BluetoothDevice btDevice = (BluetoothDevice) object;
                // The device is accepted only if its class has either service bit and profile 2 or
                // profile 1 (a2dp or headset in the logs) is connected. In that case the retry
                // count is cleared and event 2 with info 1 is sent back through the manager, so
                // the current strategy handles it as a Bluetooth connect.
                if ((btDevice != null) &&
                        ((btDevice.getBluetoothClass().hasService(2097152)) ||
                                (btDevice.getBluetoothClass().hasService(4194304))) &&
                        ((this.router.bluetoothAdapter.getProfileConnectionState(2) == BluetoothProfile.STATE_CONNECTED) ||
                                (this.router.bluetoothAdapter.getProfileConnectionState(1) == BluetoothProfile.STATE_CONNECTED))) {

                    SccLogger.info("[ARoute]," + "RoutingState=" + getState() +
                            "reconnecting BT device " + btDevice + " connected");
                    router.scoAttempts = 0;
                    router.sendEvent(2, 1);
                } else {
                    // A null device is dropped without a log line.
                    if (btDevice != null) {
                        boolean TraceId = false;
                        if((btDevice.getBluetoothClass().hasService(2097152) ) || (btDevice.getBluetoothClass().hasService(4194304) )){
                            TraceId = true;
                        }
                        SccLogger.error("[ARoute]," + "RoutingState=" + getState() +
                                "reconnecting fail, BT device " +
                                btDevice + " not connected, " + "a2dp=" +
                                this.router.bluetoothAdapter.getProfileConnectionState(2) + "," +
                                "headset=" +
                                this.router.bluetoothAdapter.getProfileConnectionState(1) +
                                ",haservice=" + TraceId);
                    }
                }
        }
    }

    @Override
    public void reset() {
        router.resetRouting();
    }

    @Override
    public final void setState(int state) {
        // Asking for the current state does nothing, so the strategy object is not replaced.
        if (state == getState()) {
            SccLogger.info("[ARoute]setState: state not changed!");
            return;
        }
        router.routingState = router.getStrategy(state);
    }

    private FallbackRoutingStrategy(AudioRouteManager router) {
        this.router = router;
    }

    @Override
    public int getState() {
        return 0;
    }
}
