/*
 * Collects the reply's "data" array into healthRecordList, turning each element into a
 * HealthRecordEntity through Gson one at a time.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.HealthRecordEntity
import org.json.JSONException
import org.json.JSONObject

class GetPatientHealArchivesResponse @Throws(JSONException::class) constructor(json: JSONObject) : JSONResponse(json) {
    /**
     * Initialized before the init block runs, so it is never null and simply stays empty when
     * there is no data.
     */
    val healthRecordList: MutableList<HealthRecordEntity> = ArrayList()

    init {
        val healthArchivesJosnArray = json.optJSONArray("data")
        if (healthArchivesJosnArray != null && healthArchivesJosnArray.length() > 0) {
            // Each element's toString gives its JSON text for Gson; for an array of two records,
            // the list ends with two entries in the same order.
            for (i in 0..healthArchivesJosnArray.length() - 1) {
                val riskForecastEntity = Gson().fromJson<HealthRecordEntity>(healthArchivesJosnArray.get(i).toString(), HealthRecordEntity::class.java)
                healthRecordList.add(riskForecastEntity)
            }
        }

    }

}
