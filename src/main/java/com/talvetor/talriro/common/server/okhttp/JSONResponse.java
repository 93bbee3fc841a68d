/*
 * Response type built from a JSONObject; it stores no fields.
 */
package com.talvetor.talriro.common.server.okhttp;

import org.json.JSONObject;

public class JSONResponse
{

    public JSONResponse(JSONObject json)
    {
    }
}
