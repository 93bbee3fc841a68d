/*
 * Builds the JSON body that creates a medication reminder and posts it to the add path. The body
 * holds the time, one value per weekday, an open flag, and the medicines, each flattened to four
 * text fields. The server's reply is parsed as a GetUserMedicationList.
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

public class SetReminderRequest extends AbstractServerRequest<GetUserMedicationList> {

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
     * This list is read only in body(), so entries added before sending are included. An empty
     * list sends "medicineList": [].
     */
    private ArrayList<MedicineListEntity> medicineList;

    public SetReminderRequest(String mTime, String monday, String tuesday, String wednesday, String thursday, String friday
    , String saturday, String sunday, String isOpen, ArrayList<MedicineListEntity> list) {
        // Concatenation turns a null time into the text null. The weekday and isOpen values are
        // stored exactly as passed.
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
    }

    @Override
    protected GetUserMedicationList result(JSONObject json) throws Exception {
        return new GetUserMedicationList().parseJson(json);
    }

    @Override
    protected String body() throws JSONException {
        JSONArray array = new JSONArray();
        // Medicines keep their list order in the array. sortNo is copied from each entity, not
        // derived from its position.
        for (MedicineListEntity entity:medicineList) {
            JSONObject object = new JSONObject();
            // With org.json, putting a null value removes the key, so a medicine with, say, no
            // unit has no "medicineUnit" entry in its object.
            object.put("medicineName", entity.medicineName);
            object.put("medicineNum", entity.medicineNum);
            object.put("medicineUnit", entity.medicineUnit);
            object.put("sortNo", entity.sortNo);
            array.put(object);
        }

        // The weekday values and isOpen go in as the strings given. The same null rule applies
        // here, so a null day value leaves that key out of the body.
        return new JSONObject().put("source", "App").put("reminderTime", reminderTime)
                .put("reminderMonday", reminderMonday).put("reminderTuesday", reminderTuesday).put("reminderMonday", reminderMonday)
                .put("reminderWednesday", reminderWednesday).put("reminderThursday", reminderThursday)
                .put("reminderFriday", reminderFriday).put("reminderSaturday", reminderSaturday)
                .put("reminderSunday", reminderSunday).put("isOpen", isOpen).put("medicineList", array).toString();
    }

    @Override
    protected String url() {
        return ApiPaths.addMedicationReminderPath();
    }
}
