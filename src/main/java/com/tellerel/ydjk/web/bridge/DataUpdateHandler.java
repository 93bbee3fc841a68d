/*
 * Serves dataUpdate by mapping the JSON "type" field to an object posted through MainApplication's
 * shared helper; the bridge callback is never answered.
 */
package com.tellerel.ydjk.web.bridge;

import android.content.Context;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.application.MainApplication;
import com.tellerel.ydjk.model.HomeModelB;
import com.tellerel.ydjk.model.HomeModelC;
import com.tellerel.ydjk.model.RoleState;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUpdateHandler implements BridgeHandler {

    public DataUpdateHandler(Context context) {
    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        WYLogUtils.d("dataUpdateHandler", "data: " + data);
        try {
            JSONObject object = new JSONObject(data);
            // optString returns an empty string when type is missing, so no branch matches and
            // nothing is posted.
            String type = object.optString("type");
            if (type.equals("1")) {
                MainApplication.getSharedHelper().post(new HomeModelB());
            } else if (type.equals("2")) {
                // Type "2" posts a RoleState built with null and true.
                MainApplication.getSharedHelper().post(new RoleState(null, true));
            } else if (type.equals("3")) {
                MainApplication.getSharedHelper().post(new HomeModelC());
            }else if (type.equals("4")) {
                MainApplication.getSharedHelper().post(new HomeModelC());
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed; nothing is posted.
            e.printStackTrace();
        }
    }

    @Override
    public String name() {
        return "dataUpdate";
    }
}
