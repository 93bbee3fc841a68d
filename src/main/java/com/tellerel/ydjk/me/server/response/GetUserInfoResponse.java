/*
 * Reads the user profile out of a reply's data object into a UserInfo. The other fields stay at
 * their UserInfo defaults when data is absent or not an object.
 */
package com.tellerel.ydjk.me.server.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.lorlerio.basesdk.base.user.UserInfo;

import org.json.JSONObject;

public class GetUserInfoResponse extends JSONResponse {

    /**
     * Created up front, so callers always get a UserInfo object, even if the reply had no data
     * object to read.
     */
    public UserInfo mNCUserInfo = new UserInfo();

    public GetUserInfoResponse(JSONObject data) {
        super(data);

        if (data != null) {
            // optJSONObject returns null both when data is missing and when it is not an object.
            // Either case leaves mNCUserInfo unfilled.
            if (data.optJSONObject("data") != null) {
                JSONObject obj = data.optJSONObject("data");
                mNCUserInfo.userId           = obj.optString("userId");
                mNCUserInfo.phoneNo          = obj.optString("phoneNo");
                mNCUserInfo.phoneNoMask      = obj.optString("phoneNoMask");
                mNCUserInfo.phoneArea        = obj.optString("phoneArea");
                mNCUserInfo.isUserWhite      = obj.optString("isUserWhite");
                mNCUserInfo.phoneProvince    = obj.optString("phoneProvince");
                // The only numeric field: optInt gives 0 when isPrivacyAuth is missing or not
                // numeric. Every other field is read as a string.
                mNCUserInfo.isPrivacyAuth    = obj.optInt("isPrivacyAuth");
                mNCUserInfo.firstLoginTime   = obj.optString("firstLoginTime");
                mNCUserInfo.createTime       = obj.optString("createTime");
                mNCUserInfo.alias            = obj.optString("alias");
            }
        }

    }
}
