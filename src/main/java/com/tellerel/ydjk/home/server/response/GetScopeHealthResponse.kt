/*
 * Reads the reply's "data" array into scopeHealthData as ScopeHealthData items using Gson.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.ScopeHealthData
import org.json.JSONObject

class GetScopeHealthResponse(json: JSONObject) : JSONResponse(json) {

    var scopeHealthData: List<ScopeHealthData>? = null

    init {
        // Null for a missing or non-array "data", in which case scopeHealthData stays null rather
        // than empty.
        val scopeHealthDataJsonArray = json.optJSONArray("data")

        if (scopeHealthDataJsonArray != null) {
            val gson = Gson()
            // An anonymous TypeToken keeps List<ScopeHealthData> at runtime, so Gson knows the
            // element type.
            val type = object : TypeToken<List<ScopeHealthData>>() {

            }.type
            this.scopeHealthData = gson.fromJson(scopeHealthDataJsonArray.toString(), type)
        }
    }
}
