/*
 * Turns an operations list reply into OpsEntity items. Only the first element of the data array is
 * read; Gson maps it onto OpsEntityBean, and its bound function list is copied into mOpsList. The
 * list stays empty when data is missing or empty.
 */
package com.tellerel.ydjk.home.server.response;

import com.google.gson.Gson;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.tellerel.ydjk.home.server.entity.OpsEntity;
import com.tellerel.ydjk.home.server.entity.OpsEntityBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetOpsListResponse extends JSONResponse {

    public List<OpsEntity> mOpsList = new ArrayList<>();

    public GetOpsListResponse(JSONObject jsonObject) throws Exception {
        super(jsonObject);
        JSONArray jsonData = jsonObject.optJSONArray("data");
        if (jsonData != null && jsonData.length() > 0) {
            // The cast throws ClassCastException if the first element is not a JSON object.
            JSONObject firstItem = (JSONObject) jsonData.get(0);
            OpsEntityBean opsEntityBean = new Gson().fromJson(firstItem.toString(), OpsEntityBean.class);
            mOpsList.addAll(opsEntityBean.getOpsTerminalFunctionBindVos());
        }
    }

    @Override
    public String toString() {
        return "GetOpsListResponse{" +
                "mOpsList=" + mOpsList +
                '}';
    }
}
