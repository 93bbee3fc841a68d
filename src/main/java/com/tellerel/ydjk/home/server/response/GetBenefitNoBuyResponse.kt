/*
 * Converts the reply's "data" array into a list of HistoryHealthData with Gson, stored in
 * historyHealthDatas.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.HistoryHealthData
import org.json.JSONObject

class GetBenefitNoBuyResponse(json: JSONObject) : JSONResponse(json) {

    var historyHealthDatas: List<HistoryHealthData>? = null

    init {
        // An absent or non-array "data" leaves the list null rather than empty.
        val historyHealthDatasJsonArray = json.optJSONArray("data")
        if (historyHealthDatasJsonArray != null) {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the List element type, which a plain class
            // literal would lose to erasure, so Gson builds HistoryHealthData items.
            val type = object : TypeToken<List<HistoryHealthData>>() {

            }.type
            this.historyHealthDatas = gson.fromJson(historyHealthDatasJsonArray.toString(), type)
        }
    }
}
