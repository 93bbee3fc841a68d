/*
 * Supplies the three overrides of a server request: a JSON body holding the patient references, a
 * healthIndicatorList with one indicatorType/value object per item, a fixed source of App and an
 * optional timePeriod; the URL from ApiPaths.addHealthDataPath(); and a result that is just the
 * reply's code field. The fields are final and set only in the constructors, so the body is the
 * same every time it is built.
 */
package com.tellerel.ydjk.step.record;

import android.text.TextUtils;

import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Uploads a patient's health indicator readings; blood sugar readings also carry the time period
 * they were measured in, such as "空腹".
 */
public class HealthRecordRequest extends AbstractServerRequest<String> {
    private final String patientId;
    private final String extPatientId;
    private final String timePeriod;
    private final List<HealthRecordItem> items;

    public HealthRecordRequest(String patientId, String extPatientId, List<HealthRecordItem> items) {
        // Passing null for the period makes body() leave the timePeriod key out entirely.
        this(patientId, extPatientId, null, items);
    }

    public HealthRecordRequest(String patientId, String extPatientId, String timePeriod, List<HealthRecordItem> items) {
        this.patientId = patientId;
        this.extPatientId = extPatientId;
        this.timePeriod = timePeriod;
        this.items = items;
    }

    @Override
    protected String body() throws JSONException {
        JSONArray list = new JSONArray();
        // items must not be null; an empty list sends an empty healthIndicatorList array.
        for (HealthRecordItem item : items) {
            list.put(new JSONObject().put("indicatorType", item.indicatorType).put("value", item.value));
        }
        JSONObject object = new JSONObject()
                .put("patientRef", patientId)
                .put("extPatientId", extPatientId)
                .put("healthIndicatorList", list)
                .put("source", "App");
        // Both null and an empty string omit the key rather than sending it blank.
        if (!TextUtils.isEmpty(timePeriod)) {
            object.put("timePeriod", timePeriod);
        }
        return object.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.addHealthDataPath();
    }

    @Override
    protected String result(JSONObject object) throws Exception {
        // optString yields an empty string when the reply has no code, so the result is never
        // null.
        return object.optString("code");
    }
}
