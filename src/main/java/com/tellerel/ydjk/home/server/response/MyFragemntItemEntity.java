/*
 * Builds the me page's button list after JSONResponse has read the reply. The null check for
 * "data" sits in the loop condition, so a missing array gives an empty mOpsList. An element that
 * isn't an object makes getJSONObject throw out of the constructor.
 */
package com.tellerel.ydjk.home.server.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.tellerel.ydjk.home.server.entity.MyFragmentButtonEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The me page's menu buttons: each object of data becomes one button, in order.
 */
public class MyFragemntItemEntity extends JSONResponse {

    public List<MyFragmentButtonEntity> mOpsList = new ArrayList<>();

    public MyFragemntItemEntity(JSONObject jsonObject) throws Exception {
        super(jsonObject);
        JSONArray data = jsonObject.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            mOpsList.add(new MyFragmentButtonEntity().parse(data.getJSONObject(i)));
        }
    }
}
