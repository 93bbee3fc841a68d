/*
 * Parses a route from the reply's "data" array into an ordered list of map coordinates.
 */
package com.tellerel.ydjk.sportrun.Service;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoutePoints {

    /**
     * Starts empty and stays empty when the reply or its "data" array is missing, so the list is
     * empty rather than null.
     */
    public ArrayList<LatLng> points = new ArrayList<>();

    public RoutePoints(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        JSONArray data = jsonObject.optJSONArray("data");
        if (data == null) {
            return;
        }
        // Each entry is a [latitude, longitude] pair
        for (int i = 0; i < data.length(); i++) {
            // getJSONArray and getDouble throw JSONException if an entry isn't an array or lacks
            // two numbers, so one bad entry fails the whole parse.
            JSONArray array = data.getJSONArray(i);
            LatLng point = new LatLng(array.getDouble(0), array.getDouble(1));
            points.add(point);
        }
    }
}
