/*
 * Turns a doctor search reply into a page count and a list of ExpertConsultDoctorListEntity
 * objects, read from data.countPage and data.list.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.tellerel.ydjk.home.enterprise.entity.ExpertConsultDoctorListEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetExpertSearchDoctorResponse {

    public List<ExpertConsultDoctorListEntity> mList = new ArrayList<>();
    public int countPage;

    public GetExpertSearchDoctorResponse(JSONObject body) throws Exception {
        // A null body or a missing data object leaves countPage at 0 and mList empty, not null. A
        // missing list still keeps the countPage already read.
        if (body != null) parse(body);
    }

    private void parse(JSONObject body) throws Exception {
        JSONObject data = body.optJSONObject("data");
        if (data == null) return;
        this.countPage = data.optInt("countPage");
        JSONArray array = data.optJSONArray("list");
        if (array == null) return;
        for (int i = 0; i < array.length(); i++) {
            ExpertConsultDoctorListEntity entity = new ExpertConsultDoctorListEntity();
            // An element that is not an object makes getJSONObject throw, and the exception leaves
            // the constructor.
            entity.parseJson(array.getJSONObject(i));
            mList.add(entity);
        }
    }
}
