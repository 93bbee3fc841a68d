/*
 * Wraps a JSON response and, when it has a "data" object, parses it into an EnterpriseEntity.
 */
package com.tellerel.ydjk.home.server.response

import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.EnterpriseEntity
import org.json.JSONObject

class IsEnterpriseUserResponse(json: JSONObject) : JSONResponse(json) {
    /**
     * Stays null when the response has no "data" object.
     */
    var mEnterpriseEntity: EnterpriseEntity? = null
    init {
        val data = json.optJSONObject("data")
        if (data != null) {
            mEnterpriseEntity = EnterpriseEntity().parse(data)
        }
    }
}
