/*
 * Fetches sports data for one patient by posting patientId with the App source tag. The key is
 * patientId, not the patientRef used by the other patient requests here. The reply goes to
 * GetSportDatalResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetSportDatalResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 获取运动数据
 */
class GetSportDatalRequest(var patientId: String)
    : AbstractServerRequest<GetSportDatalResponse>(){

    override fun body(): String {
        val json = JSONObject().put("patientId", patientId).put("source", "App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.sportsDataPath()
    }

    override fun result(json: JSONObject): GetSportDatalResponse {
        return GetSportDatalResponse(json)
    }
}
