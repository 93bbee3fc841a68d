/*
 * Reads the reply's "data" field as plain text into check.
 */
package com.tellerel.ydjk.home.server.response

import com.talvetor.talriro.common.server.okhttp.JSONResponse
import org.json.JSONObject

class GetBenefitCheckResponse(json: JSONObject) : JSONResponse(json) {

    /**
     * 说明 用户自查信息
     */
    var check: String? = null

    init {
        // optString gives an empty string, not null, when "data" is absent, so check is then empty
        // rather than null.
        val dataString = json.optString("data")
        if (dataString != null) {
            this.check = dataString
        }
    }

}
