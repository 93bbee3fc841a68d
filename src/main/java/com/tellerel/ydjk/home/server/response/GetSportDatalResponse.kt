/*
 * Builds a SportDataBean from the reply's "data" object through the bean's own parse method.
 */
package com.tellerel.ydjk.home.server.response

import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.SportDataBean
import org.json.JSONObject

class GetSportDatalResponse(json: JSONObject) : JSONResponse(json) {

    var sportDataBean: SportDataBean? = null

    init {
        val mdJson = json.optJSONObject("data")
        if (mdJson != null) {
            // sportDataBean holds whatever parse returns; it stays null when "data" is missing or
            // not an object.
            this.sportDataBean = SportDataBean().parse(mdJson)
        }
    }
}
