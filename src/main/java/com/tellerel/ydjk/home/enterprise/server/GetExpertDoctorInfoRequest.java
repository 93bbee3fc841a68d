/*
 * Asks for a doctor's details together with that doctor's consult offers. body() copies each
 * DoctorConsultEntity passed in into one consultList object, with its product codes in a nested
 * array. It then adds the monthly-meal fields and the source tag, and the reply is parsed into a
 * new DoctorEquityConsultEntity. The list is only read and is never modified.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.talriro.android.utils.WYListUtils;
import com.talriro.android.utils.WYStringUtils;
import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.home.enterprise.entity.DoctorConsultEntity;
import com.tellerel.ydjk.home.enterprise.entity.DoctorEquityConsultEntity;

import net.garrobex.AbstractServerRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetExpertDoctorInfoRequest extends AbstractServerRequest<DoctorEquityConsultEntity> {

    private String doctorId;
    private ArrayList<DoctorConsultEntity> list;
    private String isMonthlyMeal;
    private String monthlyMealProdCode;


    public GetExpertDoctorInfoRequest(String doctorId, String isMonthlyMeal, String monthlyMealProdCode, ArrayList<DoctorConsultEntity> list) {
        this.doctorId = doctorId;
        // Only the reference is kept, so entries that change before body() runs show up in the
        // request.
        this.list = list;
        this.isMonthlyMeal = isMonthlyMeal;
        this.monthlyMealProdCode = monthlyMealProdCode;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("doctorId", doctorId);
        JSONArray array = new JSONArray();
        // A null or empty list still sends consultList, as an empty array, because the put after
        // the loop runs either way.
        if (WYListUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                DoctorConsultEntity item = list.get(i);
                JSONObject json1 = new JSONObject();
                // Each consult field is copied under its own name; a null field leaves its key out
                // of the item.
                json1.put("id", item.id);
                json1.put("doctorRef", item.doctorRef);
                json1.put("doctorId", item.doctorId);
                json1.put("type", item.type);
                json1.put("price", item.price);
                json1.put("openStatus", item.openStatus);
                json1.put("hasSchedule", item.hasSchedule);

                JSONArray array1 = new JSONArray();
                // A consult with no product codes still gets prodCodeList as an empty array. For
                // example, two consults, the first with codes A and B and the second with none,
                // give consultList [{…,"prodCodeList":["A","B"]},{…,"prodCodeList":[]}].
                if (WYListUtils.isNotEmpty(item.prodCodeList)) {
                    for (int j = 0; j < item.prodCodeList.size(); j++) {
                        array1.put(item.prodCodeList.get(j));
                    }
                }
                json1.put("prodCodeList", array1);
                array.put(json1);

            }
        }
        json.put("consultList", array);
        if (WYStringUtils.isNotNull("isMonthlyMeal")) {
            json.put("isMonthlyMeal", isMonthlyMeal);
        }
        if (WYStringUtils.isNotNull("monthlyMealProdCode")) {
            json.put("monthlyMealProdCode", monthlyMealProdCode);
        }
        json.put("source", "App");
        return json.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.expertDoctorInfoPath();
    }

    @Override
    protected DoctorEquityConsultEntity result(JSONObject result) throws Exception {
        DoctorEquityConsultEntity entity = new DoctorEquityConsultEntity();
        entity.parseJson(result);
        return entity;
    }



}
