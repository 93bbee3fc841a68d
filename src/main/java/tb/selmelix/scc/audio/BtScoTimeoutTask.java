/*
 * Runs when the SCO timer fires and decides whether to retry starting SCO or give up. It checks
 * the first device on the headset proxy for SCO audio, using both isAudioConnected and a
 * reflective isAudioOn call. While fewer than five attempts have been made and SCO was requested
 * but is not up, it restarts the timer, increments scoAttempts and asks the manager to start SCO
 * again. At the limit it clears the counter, reports error 503 to the routing listener and resets
 * routing.
 */
package tb.selmelix.scc.audio;

import android.bluetooth.BluetoothDevice;
import android.media.AudioManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import tb.selmelix.scc.cpu.SccLogger;

/*
BT sco timeout task
 */
final class BtScoTimeoutTask implements Runnable {

    final tb.selmelix.scc.audio.AudioRouteManager router;

    BtScoTimeoutTask(AudioRouteManager router) {
        this.router = router;
    }

    @Override
    public final void run() {
        boolean bBTSCOConnected = false;
        AudioManager am = router.obtainAudioManager();
        // Without a headset proxy the task returns before touching scoAttempts, so this run leads
        // to neither a retry nor an error.
        if (router.bluetoothHeadset == null) {
            SccLogger.error("[ARoute]no BT profile connected");
            return;
        }

        List connectedDevice = router.bluetoothHeadset.getConnectedDevices();
        if (connectedDevice.size() > 0) {
            BluetoothDevice device = (BluetoothDevice) connectedDevice.get(0);
            Method isAudioConnectedMethod = null;
            Object ret = null;
            // isAudioOn is looked up by reflection. If it is missing or fails, the stack trace is
            // printed, ret stays null and isAudioConnected alone decides.
            try {
                isAudioConnectedMethod = router.bluetoothHeadset.getClass().
                        getMethod("isAudioOn");
                ret = isAudioConnectedMethod.
                        invoke(router.bluetoothHeadset);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            if (router.bluetoothHeadset.isAudioConnected(device) || (ret != null && (boolean) ret)) {
                bBTSCOConnected = true;
                SccLogger.info("[ARoute]SCO connected with " + device.getName());
            } else {
                SccLogger.info("[ARoute]SCO is not connected with " + device.getName());
            }
        } else {
            SccLogger.error("[ARoute]no BT device connected.");
        }

        // retry starting SCO up to 5 times before reporting an error
        if (router.scoAttempts < 5) {
            StringBuilder builder = new StringBuilder();
            builder.append("[ARoute]attemps trying, bt sco started: ")
                    .append(router.scoStarted)
                    .append(" sco connected: ")
                    .append(bBTSCOConnected)
                    .append(" ")
                    .append(router.scoAttempts)
                    .append(" times ")
                    .append(router.scoState)
                    .append("[" + AudioRouteManager.scoStateToString(router.scoState) + "]");
            SccLogger.info(builder.toString());
            // Worked case: with scoAttempts starting at 0, five runs that find SCO down raise it
            // to 5, and the sixth run takes the error branch. A run that finds SCO up, or finds
            // SCO not requested, leaves the counter unchanged.
            if (router.scoStarted && !bBTSCOConnected) {
                router.startBtTimer();
                AudioRouteManager routeManager = router;
                routeManager.scoAttempts = (routeManager.scoAttempts + 1);
                if (am != null) {
                    router.doStartBtSco(am);
                } else {
                    SccLogger.error("[ARoute]attemps trying fail, am is null");
                }
            }
        } else {
            SccLogger.error("[ARoute]start BT sco timeout, actual routing: " + router.getSystemRouting());
            // The counter is cleared, so a later SCO request starts a fresh cycle of five
            // attempts.
            router.scoAttempts = 0;
            if (null != router.routingListener) {
                router.routingListener.onAudioRoutingError(503);
            }

            router.resetRouting();
        }
    }
}
