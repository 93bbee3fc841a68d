/*
 * Parses one page of reminders. It takes pagination values from data.pagination and builds one
 * MedicineListResponse per element of data.resultData with Gson.
 */
package com.tellerel.ydjk.medication.server.response;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserMedicationList {

    public List<MedicineListResponse> messageEntityList = new ArrayList<>();
    public boolean nextPage;
    public int totalCount;

    /**
     * Fills this instance and returns it, so a call can follow the constructor directly. Each call
     * appends to messageEntityList, so parsing twice into one object doubles the entries.
     */
    public GetUserMedicationList parseJson(JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        if (data != null) {
            JSONObject pagination = data.optJSONObject("pagination");
            if (pagination != null) {
                // Missing keys fall back to false and 0, and the same defaults remain when "data"
                // or "pagination" is absent.
                this.nextPage = pagination.optBoolean("nextPage");
                this.totalCount = pagination.optInt(("totalCount"));
            }
            JSONArray array = data.optJSONArray("resultData");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject obj = array.optJSONObject(i);
                    Gson gson = new Gson();
                    MedicineListResponse temp = gson.fromJson(obj.toString(), MedicineListResponse.class);
                    messageEntityList.add(temp);
                }
            }
        }
        return this;
    }
}
