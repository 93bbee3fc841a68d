/*
 * Posts the refresh token as a JSON body to the refresh path and maps the response's "item" object
 * onto RefreshInfo.
 */
package com.talvetor.talriro.common.server.token;

import com.talvetor.talriro.common.server.okhttp.SimplifyJSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshTokenRequest extends SimplifyJSONRequest<RefreshInfo> {

    private String mRefreshToken;

    public RefreshTokenRequest(String refreshToken) {
        super();

        mRefreshToken = refreshToken;
    }

    @Override
    protected String body() throws JSONException {
        // Produces {"refreshToken": value}; org.json drops the key if the value is null.
        JSONObject obj = new JSONObject();
        obj.put("refreshToken", mRefreshToken);
        return obj.toString();
    }

    /**
     * getJSONObject, getString and getLong throw JSONException when a key is missing, so an
     * incomplete response fails instead of producing null fields.
     */
    @Override
    protected RefreshInfo result(JSONObject result) throws Exception {
        // 正常返回值直接解析参数即可
        JSONObject obj = result.getJSONObject("item");
        RefreshInfo info = new RefreshInfo();
        info.token = obj.getString("authentication");
        info.tokenPeriod = obj.getLong("expiresIn");
        info.refreshToken = obj.getString("refreshToken");
        return info;
    }

    @Override
    protected String url() {
        return "/user/account/refreshaccesstoken.json";
    }

}
