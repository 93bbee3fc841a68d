package com.ixverel.wyblesdk.client;

import android.os.Handler;
import android.os.Looper;

import com.ixverel.wyblesdk.utils.WYBleLogUtil;
import com.talriro.webjsbridgecore.JSBridgeCoreManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ble.standin.StandInMeter;

/**
 * Entry of the BLE SDK: set up once with its config; scans for a meter by its Bluetooth name,
 * connects to it and hands over its measurements. Web pages that registered their JS bridge are told
 * of connection changes through the JS handler "wyBleStateChange".
 */
public class WYBleManger {
    private static final String TAG = "WYBleManger";
    /**
     * Built with the class; one manager per process.
     */
    private static final WYBleManger instance = new WYBleManger();
    /**
     * Copy-on-write, so notifyState can loop while pages register or unregister.
     */
    private final List<JSBridgeCoreManager> bridges = new CopyOnWriteArrayList<>();
    /**
     * Scan and read both run here, in the order posted, never inside the caller's call; their
     * callbacks run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WYBleConfig config;

    /** Result of a scan: the address of the meter found, or null when none is in reach. */
    public interface ScanCallback {
        void onScanResult(String mac);
    }

    /** Result of reading a meter: its measurements, or why the link failed. */
    public interface ReadCallback {
        void onReadings(List<WYBpData> readings);

        void onFailed(String message);
    }

    public static WYBleManger getInstance() {
        return instance;
    }

    public void init(WYBleConfig config) {
        // A second init replaces the config.
        if (config == null || config.getContext() == null) {
            throw new IllegalArgumentException("WYBleConfig needs a context");
        }
        this.config = config;
    }

    public boolean isInitialized() {
        return config != null;
    }

    public void registerJSBridge(JSBridgeCoreManager bridge) {
        // Null and duplicate bridges are ignored.
        if (bridge != null && !bridges.contains(bridge)) {
            bridges.add(bridge);
        }
    }

    public void unRegisterJSBridge(JSBridgeCoreManager bridge) {
        bridges.remove(bridge);
    }

    /** Scans for a meter whose Bluetooth name is bluetoothName (compared trimmed). */
    public void scan(final String bluetoothName, final ScanCallback callback) {
        mainHandler.post(() -> {
            // Stays null when no meter matches, and the callback gets null. The first match wins.
            String found = null;
            for (StandInMeter meter : StandInMeter.scan()) {
                // Precondition: bluetoothName must not be null; it is trimmed inside the posted
                // task.
                if (meter.name.trim().equals(bluetoothName.trim())) {
                    found = meter.mac;
                    break;
                }
            }
            WYBleLogUtil.d(TAG, "scan " + bluetoothName + ": " + found);
            callback.onScanResult(found);
        });
    }

    /** Connects to the meter at mac, takes its stored measurements and disconnects. */
    public void readBloodPressure(final String mac, final ReadCallback callback) {
        mainHandler.post(() -> {
            StandInMeter meter = StandInMeter.connect(mac);
            // Failed connections send no state, since "connected" was never sent.
            if (meter == null) {
                callback.onFailed("设备连接失败，请确认设备已开启并靠近手机");
                return;
            }
            // Pages see "connected" before the measurements are read and "disconnected" before the
            // callback gets them.
            notifyState(mac, "connected");
            List<WYBpData> readings = new ArrayList<>();
            for (byte[] value : meter.notifyMeasurements()) {
                readings.add(WYBpData.parse(value));
            }
            notifyState(mac, "disconnected");
            WYBleLogUtil.d(TAG, "read " + readings.size() + " from " + mac);
            callback.onReadings(readings);
        });
    }

    private void notifyState(String mac, String state) {
        try {
            // Data is {"mac":..., "state":...}; put may throw JSONException, which is logged
            // below.
            String data = new JSONObject().put("mac", mac).put("state", state).toString();
            for (JSBridgeCoreManager bridge : bridges) {
                // No response callback, so any page reply is dropped.
                bridge.getJSAccessEntrace().callHandler("wyBleStateChange", data, null);
            }
        } catch (Exception e) {
            WYBleLogUtil.e(TAG, "notifyState", e);
        }
    }
}
