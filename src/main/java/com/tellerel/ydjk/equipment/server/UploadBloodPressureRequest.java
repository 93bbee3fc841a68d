/*
 * Uploads one blood pressure reading: the constructor stores device and patient identifiers with
 * the three readings, body writes them into a JSON object with the source tag, url returns
 * ApiPaths.addHealthDataPath, and result returns only the response code, an empty string when
 * there is none.
 */
package com.tellerel.ydjk.equipment.server;

import org.json.JSONException;
import org.json.JSONObject;

import com.tellerel.ydjk.base.api.ApiPaths;
import net.garrobex.AbstractServerRequest;

public class UploadBloodPressureRequest extends AbstractServerRequest<String> {

    //设备关系编号
    String deviceRef;
    //设备名称
    String deviceName;
    //设备类型
    String deviceType;
    //患者编号
    String extPatientId;
    //患者id
    String patientRef;
    //收缩压
    String systolicPressure;
    //舒张压
    String diastolicPressure;
    //脉搏数
    String pulseRate;

    /**
     * diastolicPressure comes before systolicPressure here, the reverse of the field order, so a
     * call ending with ("80", "120", "72") sends diastolic 80, systolic 120 and pulse 72; swapping
     * the two arguments would put each value under the wrong key without any error.
     */
    public UploadBloodPressureRequest(String deviceRef, String deviceName, String deviceType, String extPatientId, String patientRef, String diastolicPressure, String systolicPressure, String pulseRate) {
        this.deviceRef = deviceRef;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.extPatientId = extPatientId;
        this.pulseRate = pulseRate;
        this.systolicPressure = systolicPressure;
        this.patientRef = patientRef;
        this.diastolicPressure = diastolicPressure;
    }

    @Override
    protected String result(JSONObject object) throws Exception {
        String code = object.optString("code");
        return code;
    }

    @Override
    protected String body() throws JSONException {
        // Values are the strings passed in, so the readings go out as JSON strings rather than
        // numbers, and JSONObject.put leaves out any key whose value is null.
        JSONObject object = new JSONObject();
        object.put("deviceRef", deviceRef);
        object.put("extPatientId", extPatientId);
        object.put("patientRef", patientRef);
        object.put("pulseRate", pulseRate);
        object.put("systolicPressure", systolicPressure);
        object.put("diastolicPressure", diastolicPressure);
        object.put("deviceName", deviceName);
        object.put("deviceType", deviceType);
        object.put("source", "App");
        String json = object.toString();
        return json;
    }

    @Override
    protected String url() {
        return ApiPaths.addHealthDataPath();
    }
}
