/*
 * Fetches one patient's health data by posting patientRef with the App source tag to the health
 * data path. result passes the full reply JSON to GetPatientHealthResponse, which does the
 * parsing.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetPatientHealthResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetPatientHealthRequest(var patientRef: String)
    : AbstractServerRequest<GetPatientHealthResponse>() {
    override fun body(): String {
        return JSONObject().put("patientRef", patientRef).put("source", "App").toString()
    }

    override fun url(): String {
        return ApiPaths.patientHealthDataPath()
    }

    override fun result(json: JSONObject): GetPatientHealthResponse {
        return GetPatientHealthResponse(json)
    }
}
