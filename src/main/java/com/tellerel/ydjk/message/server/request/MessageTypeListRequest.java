/*
 * Fetches the list of message business types with a bodyless GET and turns each element of the
 * response's data array into a MessageTypeEntity, keeping response order. A missing data array
 * yields an empty list rather than null.
 */
package com.tellerel.ydjk.message.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.personal.server.response.MessageTypeEntity;

import net.garrobex.AbstractServerRequest;
import net.garrobex.AuthProvider;

import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：未读消息业务类型通用接口
 */
public class MessageTypeListRequest extends AbstractServerRequest<ArrayList<MessageTypeEntity>> {
    @Override
    protected ArrayList<MessageTypeEntity> result(JSONObject jsonBody) throws Exception {
        JSONArray jsonArray = jsonBody.optJSONArray("data");
        ArrayList<MessageTypeEntity> msgList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element gets a fresh entity, and the list keeps whatever parseJson returns.
                // getJSONObject throws if an element is not a JSON object.
                MessageTypeEntity test = new MessageTypeEntity();
                msgList.add(test.parseJson(jsonArray.getJSONObject(i)));
            }
        }
        return msgList;
    }


    @Override
    protected okhttp3.Request build(AuthProvider authProvider) throws Exception {
        // Builds only headers and URL, so OkHttp's default GET is used and no body is attached.
        final Headers header = buildHeader(authProvider);
        Request.Builder builder = new Request.Builder().headers(header).url(createUrl(url()));
        return builder.build();
    }


    @Override
    protected String url() {
        return ApiPaths.messageTypeListPath();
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
