/*
 * Exposes WYBleManger to web pages as the JS module "WYBle". Each @BridgeMethod reads its JSON
 * params, calls the manager and turns the manager's callback into a success or failure result on
 * the page's CallBackFunction. The mac a successful scan returns is the one readBloodPressure
 * takes.
 */
package com.ixverel.wyblesdk.core;

import com.ixverel.wyblesdk.client.WYBleManger;
import com.ixverel.wyblesdk.client.WYBpData;
import com.talriro.webjsbridgecore.annotation.BridgeMethod;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.module.BridgeModule;
import com.talriro.webjsbridgecore.module.CallBackManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * JS module "WYBle" of the BLE SDK: a web page scans for a meter by its Bluetooth name and reads its
 * blood-pressure measurements.
 */
public class WYBleBridgeModule extends BridgeModule {

    @Override
    public String getName() {
        return "WYBle";
    }

    /** {"bluetoothName": ...} → {"mac": ...}, or failed when no such meter is in reach. */
    @BridgeMethod
    public void scan(JSONObject params, final CallBackFunction callBack) {
        // optString gives "" when bluetoothName is absent. The manager compares trimmed names, so
        // an empty name only matches a meter whose name is blank.
        WYBleManger.getInstance().scan(params.optString("bluetoothName"), mac -> {
            try {
                // A null mac means no meter matched and is reported as a failure. A JSONException
                // from put falls to the catch and also becomes a failure.
                callBack.invoke(mac == null ? CallBackManager.getFailed("未搜索到设备")
                        : CallBackManager.getSuccess(new JSONObject().put("mac", mac)));
            } catch (Exception e) {
                callBack.invoke(CallBackManager.getFailed(e.getMessage()));
            }
        });
    }

    /** {"mac": ...} → [{"systolicPressure","diastolicPressure","pulseRate"}, ...]. */
    @BridgeMethod
    public void readBloodPressure(JSONObject params, final CallBackFunction callBack) {
        WYBleManger.getInstance().readBloodPressure(params.optString("mac"), new WYBleManger.ReadCallback() {
            @Override
            public void onReadings(List<WYBpData> readings) {
                try {
                    JSONArray list = new JSONArray();
                    for (WYBpData data : readings) {
                        // Each measurement becomes one object. Its pulseRate is 0 when the meter's
                        // value had no pulse flag, as WYBpData.parse decodes it.
                        list.put(new JSONObject().put("systolicPressure", data.systolic)
                                .put("diastolicPressure", data.diastolic).put("pulseRate", data.pulse));
                    }
                    callBack.invoke(CallBackManager.getSuccess(list));
                } catch (Exception e) {
                    // A JSON error while building the list is routed through onFailed, so the page
                    // still gets a failure result with the exception's message.
                    onFailed(e.getMessage());
                }
            }

            @Override
            public void onFailed(String message) {
                callBack.invoke(CallBackManager.getFailed(message));
            }
        });
    }
}
