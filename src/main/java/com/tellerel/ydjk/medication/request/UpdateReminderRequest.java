/*
 * Builds the JSON body that changes a stored reminder and posts it to the update path. It carries
 * the same time, weekday, open-flag and medicine fields as a new reminder, plus "id" and
 * "userRef". The reply is parsed as a GetUserMedicationList.
 */
package com.tellerel.ydjk.medication.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.medication.server.response.GetUserMedicationList;
import com.tellerel.ydjk.medication.server.response.MedicineListEntity;

import net.garrobex.AbstractServerRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateReminderRequest extends AbstractServerRequest<GetUserMedicationList> {

    private String reminderTime;
    private String reminderMonday;
    private String reminderTuesday;
    private String reminderWednesday;
    private String reminderThursday;
    private String reminderFriday;
    private String reminderSaturday;
    private String reminderSunday;
    private String isOpen;
    /**
     * Sent as "id" next to "userRef". GetMedicationDetailEntity and MedicineListResponse carry
     * fields of both names as strings, so values read from a reply can be passed back here without
     * conversion.
     */
    private String id;
    private String userRef;

    private ArrayList<MedicineListEntity> medicineList;

    public UpdateReminderRequest(String mTime, String monday, String tuesday, String wednesday, String thursday, String friday
    , String saturday, String sunday, String isOpen, ArrayList<MedicineListEntity> list, String id, String userRef)
    {
        // A null time becomes the text null, while every other argument is kept as passed, nulls
        // included.
        this.reminderTime = "" + mTime;
        this.reminderMonday = monday;
        this.reminderTuesday = tuesday;
        this.reminderWednesday = wednesday;
        this.reminderThursday = thursday;
        this.reminderFriday = friday;
        this.reminderSaturday = saturday;
        this.reminderSunday = sunday;
        this.isOpen = isOpen;
        this.medicineList = list;
        this.id = id;
        this.userRef = userRef;
    }

    @Override
    protected GetUserMedicationList result(JSONObject json) throws Exception {
        return new GetUserMedicationList().parseJson(json);
    }

    @Override
    protected String body() throws JSONException {
        JSONArray array = new JSONArray();
        // Each medicine becomes an object with four string keys, in list order. An empty list
        // yields "medicineList": [].
        for (MedicineListEntity entity:medicineList) {
            JSONObject object = new JSONObject();
            // org.json drops a key whose value is null, so missing medicine fields are absent
            // rather than sent as null.
            object.put("medicineName", entity.medicineName);
            object.put("medicineNum", entity.medicineNum);
            object.put("medicineUnit", entity.medicineUnit);
            object.put("sortNo", entity.sortNo);
            array.put(object);
        }

        // The whole reminder is sent, not just changed fields, so the caller must supply every
        // weekday value and the full medicine list. A null among them omits that key from the
        // body.
        return new JSONObject().put("source", "App").put("reminderTime", reminderTime)
                .put("reminderMonday", reminderMonday).put("reminderTuesday", reminderTuesday).put("reminderMonday", reminderMonday)
                .put("reminderWednesday", reminderWednesday).put("reminderThursday", reminderThursday)
                .put("reminderFriday", reminderFriday).put("reminderSaturday", reminderSaturday)
                .put("reminderSunday", reminderSunday).put("isOpen", isOpen).put("medicineList", array)
                .put("id", id).put("userRef", userRef).toString();
    }

    @Override
    protected String url() {
        return ApiPaths.updateMedicationReminderPath();
    }
}
