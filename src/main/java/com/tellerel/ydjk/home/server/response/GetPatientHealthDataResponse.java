/*
 * Copies a patient's latest health metrics from the data object of the reply into public fields.
 * Weight, height, pressures, steps, BMI, blood sugar and pulse are kept as strings, each indicator
 * sub-object supplies a status, and the per-metric date keys are kept as longs. Nothing is read
 * when the reply or its data is null, so the field initialisers then remain.
 */
package com.tellerel.ydjk.home.server.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.tellerel.ydjk.base.util.StringUtils2;

import org.json.JSONObject;

public class GetPatientHealthDataResponse extends JSONResponse {
    /**
     * String fields start empty so readers get "" rather than null when no data arrives. Once data
     * is present, optString overwrites them, again with "" for any missing key.
     */
    public String bloodSugar = "";
    public String weightState = "";
    public String weight = "";
    public String height = "";
    public String bloodState = "";
    public String systolicPressure = "";
    public String diastolicPressure = "";
    public String step = "";
    public String bmi = "";
    public String sugarState = "";
    public String measureTimeLable = "";
    /**
     * Stays null unless the reply carries a stepIndicator object.
     */
    public String stepStatus;
    /**
     * Boxed, so it stays null without data and becomes 0 when data lacks the key.
     */
    public Long temperatureDate;

    /**
     * Starts at "0", but a data object without pulseRate replaces it with an empty string.
     */
    public String pulseRate = "0";



    /**
     * These default to 0, and optLong also returns 0 for a missing or unconvertible key, so 0
     * covers both the no-data case and the missing-key case.
     */
    public long bloodPressureDate;
    public long bloodSugarDate;
    public long stepDate;
    public long weightDate;

    public GetPatientHealthDataResponse(JSONObject jsonObject) {
        super(jsonObject);
        if (jsonObject != null) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null) {
                JSONObject jsonObjectWeightIndicator = jsonData.optJSONObject("weightIndicator");
                if (jsonObjectWeightIndicator != null) {
                    // A status is read only from an indicator that is a JSON object; otherwise the
                    // state keeps its empty default.
                    weightState = jsonObjectWeightIndicator.optString("status");
                }
                weight = jsonData.optString("weight");
                height = jsonData.optString("height");
                JSONObject jsonObjectBloodPressureIndicator = jsonData.optJSONObject("bloodPressureIndicator");
                if (jsonObjectBloodPressureIndicator != null) {
                    bloodState = jsonObjectBloodPressureIndicator.optString("status");
                }
                systolicPressure = jsonData.optString("systolicPressure");
                diastolicPressure = jsonData.optString("diastolicPressure");
                step = jsonData.optString("step");
                bmi = jsonData.optString("bmi");
                bloodSugar = jsonData.optString("bloodSugar");
                JSONObject jsonObjectBloodSugarIndicator = jsonData.optJSONObject("bloodSugarIndicator");
                if (jsonObjectBloodSugarIndicator != null) {
                    sugarState = jsonObjectBloodSugarIndicator.optString("status");
                }

                temperatureDate = jsonData.optLong("temperatureDate");

                pulseRate = jsonData.optString("pulseRate");


                bloodPressureDate = jsonData.optLong("bloodPressureDate");
                bloodSugarDate = jsonData.optLong("bloodSugarDate");
                stepDate = jsonData.optLong("stepDate");
                weightDate = jsonData.optLong("weightDate");
                measureTimeLable = jsonData.optString("measureTimeLable");

                JSONObject jsonObjectStepIndicator = jsonData.optJSONObject("stepIndicator");
                if (jsonObjectStepIndicator != null && StringUtils2.isNotEmpty(jsonObjectStepIndicator.toString())) {
                    stepStatus = jsonObjectStepIndicator.optString("status");
                }
            }
        }
    }

}
