/*
 * Marks one message as read by sending its id, the current user's id and a fixed App source. It
 * reports success when the response's data is 1.
 */
package com.tellerel.ydjk.message.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorlerio.basesdk.base.user.UserInfoManager;

public class MarkMessageReadRequest extends AbstractServerRequest<Boolean> {
    private String messageId;

    public MarkMessageReadRequest(String messageId) {
        this.messageId = messageId;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("id", this.messageId);
        // userId is read when the body is built, not at construction, so it belongs to whoever is
        // signed in when the request is sent.
        body.put("userId", UserInfoManager.getInstance().getUserInfo().userId);
        body.put("source", "App");
        return body.toString();
    }


    @Override
    protected String url() {
        return ApiPaths.markMessageReadPath();
    }

    @Override
    protected Boolean result(JSONObject jsonBody) throws Exception {
        // A missing or non-numeric data value reads as 0 and gives false.
        return jsonBody.optInt("data") == 1;
    }

}
