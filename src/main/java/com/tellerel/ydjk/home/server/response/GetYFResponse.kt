/*
 * Stores the reply's "data" field as the string url.
 */
package com.tellerel.ydjk.home.server.response

import com.talvetor.talriro.common.server.okhttp.JSONResponse
import org.json.JSONObject

class GetYFResponse(json: JSONObject) : JSONResponse(json) {

    var url = ""

    init {
        // optString never returns null, so url is always overwritten and becomes empty when "data"
        // is absent.
        val dataString = json.optString("data")
        if (dataString != null) {
            this.url = dataString
        }
    }
}
