/*
 * Sends a device binding for a patient: the constructor stores device, patient and MAC values,
 * body writes them as JSON with the source tag App, url returns ApiPaths.addPatientDevicePath, and
 * result returns only the response code.
 */
package com.tellerel.ydjk.equipment.server;

import org.json.JSONException;
import org.json.JSONObject;

import com.tellerel.ydjk.base.api.ApiPaths;
import net.garrobex.AbstractServerRequest;

/**
 * 绑定设备请求
 */
public class BindDeviceRequest extends AbstractServerRequest<String> {
    //设备id
    String deviceRef;
    //患者编号
    String extPatientId;
    //名称
    String deviceName;
    //mac地址
    String mac;
    //用户id
    String patientRef;

    /**
     * The parameter order differs from the field order, with deviceName second and mac last, so
     * callers must pass the arguments in exactly this order.
     */
    public BindDeviceRequest(String deviceRef, String deviceName, String extPatientId, String patientRef, String mac) {
        this.deviceRef = deviceRef;
        this.extPatientId = extPatientId;
        this.deviceName = deviceName;
        this.mac = mac;
        this.patientRef = patientRef;
    }

    @Override
    protected String result(JSONObject object) throws Exception {
        // optString gives an empty string when code is absent, so callers receive "" rather than
        // null.
        String code = object.optString("code");
        return code;
    }

    @Override
    protected String body() throws JSONException {
        // JSONObject.put drops a key whose value is null, so a null argument leaves that field out
        // of the body.
        JSONObject object = new JSONObject();
        object.put("deviceRef", deviceRef);
        object.put("deviceName", deviceName);
        object.put("extPatientId", extPatientId);
        object.put("patientRef", patientRef);
        object.put("mac", mac);
        object.put("source", "App");
        String json = object.toString();
        return json;
    }

    @Override
    protected String url() {
        return ApiPaths.addPatientDevicePath();
    }
}
