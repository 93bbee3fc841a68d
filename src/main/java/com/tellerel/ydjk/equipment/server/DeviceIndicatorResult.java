package com.tellerel.ydjk.equipment.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices bound to the user's patients, from the reply's data array; never null.
 */
public class DeviceIndicatorResult {
    public List<BoundDevice> devices = new ArrayList<>();

    public DeviceIndicatorResult(JSONObject object) throws Exception {
        JSONArray data = object.optJSONArray("data");
        // Missing or non-array data leaves the list empty; an item that is not an object throws
        // JSONException.
        for (int i = 0; data != null && i < data.length(); i++) {
            devices.add(new BoundDevice().parseJson(data.getJSONObject(i)));
        }
    }
}
