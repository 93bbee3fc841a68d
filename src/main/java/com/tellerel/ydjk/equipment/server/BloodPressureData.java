/*
 * Holds one blood pressure reading built from a response data object: pressures and pulse stay
 * strings, the time is a long, and status and desc come from the nested bloodPressureIndicator
 * object.
 */
package com.tellerel.ydjk.equipment.server;

import org.json.JSONObject;

public class BloodPressureData {
    public String systolicPressure; //收缩压
    public String pulseRate;    //脉搏数
    public String diastolicPressure;    //舒张压
    public long bloodPressureDate;  //测量时间
    public String status;   //状态
    public String desc;

    public BloodPressureData(JSONObject data) {
        systolicPressure = data.optString("systolicPressure");
        diastolicPressure = data.optString("diastolicPressure");
        pulseRate = data.optString("pulseRate");
        // optLong yields 0 when the time is missing or not numeric.
        bloodPressureDate = data.optLong("bloodPressureDate");
        JSONObject bloodPressureIndicator = data.optJSONObject("bloodPressureIndicator");
        status = bloodPressureIndicator.optString("status");
        desc = bloodPressureIndicator.optString("desc");
    }
}
