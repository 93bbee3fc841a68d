/*
 * Fetches a redirect target for a message with a GET request whose path is the message-URL base
 * path followed by a caller-given suffix. The response's data object is mapped into
 * GetMessageUrlEntity with Gson.
 */
package com.tellerel.ydjk.message.server;

import com.google.gson.Gson;
import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.personal.server.response.GetMessageUrlEntity;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：获取跳转地址接口
 */
public class GetMessageUrlRequest extends AbstractServerRequest<GetMessageUrlEntity> {

    private String urlSuffix;

    public GetMessageUrlRequest(String urlSuffix) {
        this.urlSuffix = urlSuffix;
    }

    @Override
    protected GetMessageUrlEntity result(JSONObject jsonBody) throws Exception {
        JSONObject object = jsonBody.optJSONObject("data");
        // If the response has no data object, object is null and toString throws, which reaches
        // the caller through the declared Exception.
        return new Gson().fromJson(object.toString(), GetMessageUrlEntity.class);
    }


    @Override
    protected String url() {
        // The suffix is appended verbatim; no slash or encoding is added here.
        return ApiPaths.messageUrlPath() + urlSuffix;
    }


    @Override
    protected String body() throws JSONException {
        return "";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
