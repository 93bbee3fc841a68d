/*
 * Requests app information and builds a PayOrder from the response's data object. The body is the
 * caller's extra parameters plus a fixed source and this app's package name as appId. The header
 * carries only the user token, and the request targets AppConfig.apiDomain.
 */
package com.tellerel.ydjk.message.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.pay.order.PayOrder;

import net.garrobex.AbstractServerRequest;
import net.garrobex.AuthProvider;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：获取APPId
 */
public class AppInfoRequest extends AbstractServerRequest<PayOrder> {

    private String userToken;
    /**
     * Stored as the caller's own object; body() writes into it, so the caller's JSONObject gains
     * source and appId, and it must not be null.
     */
    private JSONObject extraParams;

    public AppInfoRequest(String userToken, JSONObject extraParams) {
        this.userToken = userToken;
        this.extraParams = extraParams;
    }

    @Override
    protected PayOrder result(JSONObject jsonBody) throws Exception {
        JSONObject data = jsonBody.optJSONObject("data");
        // A response without a data object passes null to PayOrder.
        return new PayOrder(data);
    }


    /**
     * 获取请求数据json body
     */
    @Override
    protected String body() throws JSONException {
        // put overwrites existing keys, so any source or appId the caller supplied is replaced by
        // these values.
        extraParams.put("source", "App");
        extraParams.put("appId", AppConfig.appContext.getPackageName());
        return extraParams.toString();
    }

    /**
     * 构建请求头
     *
     * @param authProvider 身份验证
     */
    @Override
    protected okhttp3.Headers buildHeader(AuthProvider authProvider) throws Exception {
        // Builds the headers from scratch with only the user token; authProvider is not used, so
        // this method adds no other auth header.
        Headers.Builder headers = new Headers.Builder();
        headers.set("Health-User-Token", userToken);
        return headers.build();
    }


    /**
     * 服务器地址
     */
    @Override
    public String getDomain() {
        return AppConfig.apiDomain;
    }


    @Override
    protected String url() {
        return ApiPaths.appInfoPath();
    }

}
