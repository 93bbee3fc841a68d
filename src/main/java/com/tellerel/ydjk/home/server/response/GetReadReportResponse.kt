/*
 * Turns the reply's "data" array into ReadReportList, a Gson-built list of ReadReportEntity.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.ReadReportEntity
import org.json.JSONObject

class GetReadReportResponse(json: JSONObject) : JSONResponse(json) {

    var ReadReportList: List<ReadReportEntity>? = null

    init {
        // dataString holds a JSONArray here; it is null when "data" is missing or not an array,
        // which leaves ReadReportList null.
        val dataString = json.optJSONArray("data")
        if (dataString != null) {
            // The TypeToken passed here keeps the element type, so Gson builds ReadReportEntity
            // objects.
            this.ReadReportList = Gson().fromJson<List<ReadReportEntity>>(dataString.toString(),
                    object : TypeToken<List<ReadReportEntity>>() {

                    }.type)
        }
    }
}
