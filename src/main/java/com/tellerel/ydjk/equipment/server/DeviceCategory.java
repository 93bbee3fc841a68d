/*
 * Parses one device category into its name and a details list holding one DeviceDetail for each
 * entry of the details array.
 */
package com.tellerel.ydjk.equipment.server;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceCategory {

    public ArrayList<DeviceDetail> details;
    public String  name;

    public DeviceCategory parseJson(JSONObject object) throws Exception {
        // The list is replaced on every call, so parsing again does not append to old entries, and
        // a missing or empty array leaves an empty list rather than null.
        details = new ArrayList<>();

        name = object.optString("name");
        String id = object.optString("id");
        JSONArray detailArray = object.optJSONArray("details");
        if(detailArray != null && detailArray.length() > 0){
            for(int i=0;i<detailArray.length();i++){
                DeviceDetail deviceDetail = new DeviceDetail();
                // Entries are added in array order, each parsed by DeviceDetail.parseJson.
                deviceDetail.parseJson(detailArray.optJSONObject(i));
                details.add(deviceDetail);
            }
        }

        return this;
    }
}
