/*
 * Holds one doctor's details, gathered from two service responses: parseJson fills the identity
 * fields from the first response's "doctor" object, and getFeatureFromJson adds the top-level
 * "feature" from the second.
 */
package com.talriro.consult.kit.doctorinfo;

import org.json.JSONObject;

public class DoctorInfo {

    public int isThreeLevel;
    public String feature;

    public String doctorUserId;
    public String doctorUserIdEncode;
    public String doctorId;
    public String doctorName;
    public String doctorPhoto;
    public String doctorTechnicalTitle;
    public String deptName;
    public String hospitalName;

    /**
     * A null response leaves feature unchanged; a missing key sets it to the empty string.
     */
    public void getFeatureFromJson(JSONObject response) {
        if (null == response) {
            return;
        }

        feature = response.optString("feature");

    }

    /**
     * Returns null when "doctor" is absent or JSON null. Otherwise it fills this object in place
     * and returns it; missing strings become "" and a missing isThreeLevel becomes 0.
     */
    public DoctorInfo parseJson(JSONObject obj) {
        if (obj.isNull("doctor")) {
            return null;
        }

        JSONObject doctorInfoJson = obj.optJSONObject("doctor");

        doctorUserId = doctorInfoJson.optString("doctorUserId");
        doctorUserIdEncode = doctorInfoJson.optString("doctorUserIdEncode");
        doctorId = doctorInfoJson.optString("doctorId");
        doctorName = doctorInfoJson.optString("doctorName");
        doctorPhoto = doctorInfoJson.optString("doctorPhoto");
        doctorTechnicalTitle = doctorInfoJson.optString("doctorTechnicalTitle");
        deptName = doctorInfoJson.optString("deptName");
        hospitalName = doctorInfoJson.optString("hospitalName");
        isThreeLevel = doctorInfoJson.optInt("isThreeLevel");

        return this;
    }
}
