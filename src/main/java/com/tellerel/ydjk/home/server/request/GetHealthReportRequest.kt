/*
 * Fetches the health report for one patient. patientRef is kept in a public field, body serialises
 * it next to the fixed source, url uses ApiPaths.healthReportPath(), and result wraps the reply in
 * GetHealthReportResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetHealthReportResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetHealthReportRequest(patientRef: String) :
    AbstractServerRequest<GetHealthReportResponse>() {

    var patientRef: String = ""

    init {
        this.patientRef = patientRef
    }

    override fun body(): String {
        val json = JSONObject()
        // The field is read here at call time, so a changed patientRef changes the request.
        json.put("source", "App").put("patientRef", patientRef)
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.healthReportPath()
    }

    override fun result(json: JSONObject): GetHealthReportResponse {
        return GetHealthReportResponse(json)
    }

}
