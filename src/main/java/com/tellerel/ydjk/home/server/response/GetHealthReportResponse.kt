/*
 * Maps the reply's "data" object onto a HealthReportEntity with Gson, kept in healthReportEntity.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.HealthReportEntity
import org.json.JSONObject

class GetHealthReportResponse(json: JSONObject) : JSONResponse(json) {
    var healthReportEntity: HealthReportEntity? = null

    init {
        // Null when "data" is absent or not an object; the entity then stays null.
        val healthReportJosnEntity = json.optJSONObject("data")
        if (healthReportJosnEntity != null) {
            this.healthReportEntity = Gson().fromJson<HealthReportEntity>(healthReportJosnEntity.toString(), HealthReportEntity::class.java)
        }

    }
}
