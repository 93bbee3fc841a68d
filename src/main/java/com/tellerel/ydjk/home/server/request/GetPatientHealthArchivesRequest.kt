/*
 * Requests one patient's health archive by posting patientRef with the App source tag to the
 * archives path. result hands the whole reply JSON to GetPatientHealArchivesResponse, which does
 * the parsing.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetPatientHealArchivesResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetPatientHealthArchivesRequest(var patientRef: String)
    : AbstractServerRequest<GetPatientHealArchivesResponse>() {
    override fun body(): String {
        return JSONObject().put("source", "App").put("patientRef", patientRef).toString()
    }

    override fun url(): String {
        return ApiPaths.patientHealthArchivesPath()
    }

    override fun result(json: JSONObject): GetPatientHealArchivesResponse {
        return GetPatientHealArchivesResponse(json)
    }
}
