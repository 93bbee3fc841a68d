/*
 * Maps the reply's "data" object onto a RiskForecastEntity with Gson, stored in
 * riskForecastEntity.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.RiskForecastEntity
import org.json.JSONObject

class GetRiskForecastResponse(json: JSONObject) : JSONResponse(json) {
    var riskForecastEntity: RiskForecastEntity? = null

    init {
        // Both a missing key and a non-object value give null, so riskForecastEntity keeps its
        // null default.
        val detailEntityJson = json.optJSONObject("data")
        if (detailEntityJson != null) {
            this.riskForecastEntity = Gson().fromJson<RiskForecastEntity>(detailEntityJson.toString(), RiskForecastEntity::class.java)
        }
    }
}
