/*
 * Copies the response's "data" and "message" fields as strings, so num holds the data value as
 * text; optString gives empty strings for missing keys.
 */
package com.tellerel.ydjk.me.server.response

import com.talvetor.talriro.common.server.okhttp.JSONResponse
import org.json.JSONObject

class GetUpdateResponse(json: JSONObject) : JSONResponse(json) {
    var num: String? = ""
    var message = ""

    init {
        val jo = json.optString("data")
        message = json.optString("message")
        if (jo != null) {
            num = jo.toString()
        }
    }
}
