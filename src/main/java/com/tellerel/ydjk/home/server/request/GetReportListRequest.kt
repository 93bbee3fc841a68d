/*
 * Requests the user report list from its path with a body holding only the App source tag. result
 * wraps the whole reply JSON in GetReadReportResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetReadReportResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetReportListRequest(var patientRef: String)
    : AbstractServerRequest<GetReadReportResponse>() {
    override fun body(): String {
        return JSONObject().put("source", "App").toString()
    }

    override fun url(): String {
        return ApiPaths.userReportListPath()
    }

    override fun result(json: JSONObject): GetReadReportResponse {
        return GetReadReportResponse(json)
    }
}
