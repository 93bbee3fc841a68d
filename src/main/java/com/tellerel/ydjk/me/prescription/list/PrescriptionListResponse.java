/*
 * Turns a prescription-list reply into a list of PrescriptionBean. The records come inside
 * data.resultData as a string that holds a JSON array, so they are parsed a second time before
 * each element is handed to PrescriptionBean.parseJson.
 */
package com.tellerel.ydjk.me.prescription.list;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.tellerel.ydjk.me.treatmentRecord.model.PrescriptionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方信息列表返回
 */
public class PrescriptionListResponse extends JSONResponse {

    /**
     * Stays empty when the reply has no data object. It is never null.
     */
    public List<PrescriptionBean> records = new ArrayList<>();

    public PrescriptionListResponse(JSONObject data) throws JSONException {
        super(data);
        if (data != null) {
            if (data.optJSONObject("data") != null) {
                // resultData is read as a string, not an array, and then parsed again on the next
                // line. If that string is not valid JSON array text, JSONArray throws a
                // JSONException and the constructor fails.
                String resultData = data.optJSONObject("data").optString("resultData");
                JSONArray resultDataJsonArray = new JSONArray(resultData);
                for (int i = 0; i < resultDataJsonArray.length(); i++) {
                    // optJSONObject gives null for elements that are not objects. That null is
                    // still passed to parseJson, and a bean is added for every element, so
                    // records.size() equals the array length.
                    JSONObject itemJson = resultDataJsonArray.optJSONObject(i);
                    PrescriptionBean bean = new PrescriptionBean();
                    bean.parseJson(itemJson);
                    records.add(bean);
                }
            }
        }
    }
}
