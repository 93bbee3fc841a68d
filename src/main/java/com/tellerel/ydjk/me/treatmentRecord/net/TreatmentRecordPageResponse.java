/*
 * Wraps a server reply and parses the records under data.resultData into TreatmentRecordBean
 * objects, keeping the array's order.
 */
package com.tellerel.ydjk.me.treatmentRecord.net;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.tellerel.ydjk.me.treatmentRecord.model.TreatmentRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreatmentRecordPageResponse extends JSONResponse {

    /**
     * Never null; it stays empty when the reply or its data object is missing.
     */
    public List<TreatmentRecordBean> records = new ArrayList<>();    //就诊记录list

    public TreatmentRecordPageResponse(JSONObject response) throws JSONException {
        super(response);
        if (response != null && response.optJSONObject("data") != null) {
            JSONObject data = response.optJSONObject("data");

            // 解析resultData Json_Array
            String string_resultData = data.optString("resultData");
            JSONArray array_resultData = new JSONArray(string_resultData);
            for (int i = 0; i < array_resultData.length(); i++) {
                JSONObject object = array_resultData.optJSONObject(i);
                TreatmentRecordBean record = new TreatmentRecordBean();
                record.parseJson(object);
                records.add(record);
            }
        }
    }
}
