/*
 * Queries one type of health data for a patient across the time ranges in timeScope. body adds
 * either the count flag or the average flag, never both, then the time ranges and the source tag.
 * The reply goes to GetScopeHealthResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetScopeHealthResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONArray
import org.json.JSONObject

class GetScopeHealthRequest(var dataType: String,
                            var patientRef: String,
                            var isSelectAvg: String,
                            var timeScope: JSONArray,
                            var isSelectCount: String
)
    : AbstractServerRequest<GetScopeHealthResponse>() {

    override fun body(): String {
        val json = JSONObject().put("dataType", dataType).put("patientRef", patientRef)
        // isSelectCount takes priority whenever it is non-empty, and isSelectAvg is then left out.
        // For example, isSelectCount "x" sends only isSelectCount, while a blank isSelectCount
        // sends isSelectAvg whatever its value.
        if(isSelectCount.length > 0){
            json.put("isSelectCount", isSelectCount)
        }else{
            json.put("isSelectAvg", isSelectAvg)
        }
        json.put("timeScope", timeScope).put("source", "App")

        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.timeScopeHealthDataPath()
    }

    override fun result(json: JSONObject): GetScopeHealthResponse {
        return GetScopeHealthResponse(json)
    }
}
