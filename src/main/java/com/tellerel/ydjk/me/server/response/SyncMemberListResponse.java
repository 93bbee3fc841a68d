/*
 * Adds no parsing of its own; it only hands the reply object to the JSONResponse constructor.
 */
package com.tellerel.ydjk.me.server.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;

public class SyncMemberListResponse extends JSONResponse {

    public SyncMemberListResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
