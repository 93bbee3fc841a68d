/*
 * Parses a login response. The base JSONResponse is given the whole object, then the constructor
 * copies the tokens, user id, expiry, bound flag, token mobile and encoded token from its data
 * object into public fields. toString prints every field.
 */
package com.tellerel.ydjk.message.server.request;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class EntranceLoginResponse extends JSONResponse {
    /**
     * authentication is never assigned in this class, so it stays null unless set from outside.
     */
    public String authentication;

    public String accessToken;

    public String userId;

    public String refreshToken;

    public Long expiresIn;

    public Boolean bound;

    public String tokenMobile;

    public String encodeToken;

    public String xUserToken;


    public EntranceLoginResponse(JSONObject jsonObject) {
        super(jsonObject);
        // A response without a data object leaves object null, and the next read throws
        // NullPointerException.
        JSONObject object = jsonObject.optJSONObject("data");
        this.accessToken = object.optString("accessToken");
        // The JSON key is hyphenated "x-user-token", unlike the camelCase field it fills.
        this.xUserToken = object.optString("x-user-token");
        this.userId = object.optString("userId");
        this.refreshToken = object.optString("refreshToken");
        // The opt readers never yield null: a missing expiresIn becomes 0, bound becomes false,
        // and missing strings become empty.
        this.expiresIn = object.optLong("expiresIn");
        this.bound = object.optBoolean("bound");
        this.tokenMobile = object.optString("tokenMobile");
        this.encodeToken = object.optString("encodeToken");
    }

    @Override
    public String toString() {
        return "EntranceLoginResponse{" +
                "authentication='" + authentication + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", userId='" + userId + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", expiresIn=" + expiresIn +
                ", bound=" + bound +
                ", tokenMobile='" + tokenMobile + '\'' +
                ", encodeToken='" + encodeToken + '\'' +
                ", XUSERTOKEN='" + xUserToken +
                '\'' +
                '}';
    }
}
