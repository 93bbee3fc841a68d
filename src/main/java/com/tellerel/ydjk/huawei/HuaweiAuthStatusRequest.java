/*
 * Reports the user's health-data consent to the server as a JSON request carrying the device maker
 * and model plus the consent flag, and treats any parsed response as success.
 */
package com.tellerel.ydjk.huawei;

import android.os.Build;

import net.garrobex.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiAuthStatusRequest extends JsonRequest<Boolean> {
    private int status;

    /**
     * Sent unchanged as authType; the step manager passes 1 after a grant and 0 after a revoke.
     */
    public HuaweiAuthStatusRequest(int status) {
        this.status = status;
    }

    @Override
    protected String body() throws JSONException {
        return new JSONObject()
                //手机信息来源android.os.build
                .put("phoneType", Build.MANUFACTURER + "/" + Build.MODEL)
                //0-拒绝 1-同意
                .put("authType", status)
                .toString();
    }

    @Override
    protected String url() {
        return HuaweiUrlManager.UPDATE_AUTH_STATUS;
    }

    @Override
    protected Boolean result(JSONObject s) throws Exception {
        return true;
    }
}
