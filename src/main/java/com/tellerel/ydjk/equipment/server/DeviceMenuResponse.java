package com.tellerel.ydjk.equipment.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The device categories of the menu, from the reply's data array; never null.
 */
public class DeviceMenuResponse {
    public List<DeviceCategory> categories = new ArrayList<>();

    public DeviceMenuResponse(JSONObject object) throws Exception {
        JSONArray data = object.optJSONArray("data");
        // Missing or non-array data leaves the list empty; an item that is not an object throws
        // JSONException.
        for (int i = 0; data != null && i < data.length(); i++) {
            categories.add(new DeviceCategory().parseJson(data.getJSONObject(i)));
        }
    }
}
