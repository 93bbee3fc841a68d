/*
 * Loads the detail of one health-risk record by id. body sends the id and the source, url uses
 * ApiPaths.healthRiskDetailPath(), and result parses the reply as a GetRiskForecastResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetRiskForecastResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetHealthRiskRequest(id: String) : AbstractServerRequest<GetRiskForecastResponse>() {
    var id: String = ""

    init {
        this.id = id
    }
    override fun body(): String {
        val json = JSONObject()
        // The id goes out as a JSON string, not a number, because the field is typed String.
        json.put("source", "App").put("id", id)
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.healthRiskDetailPath()
    }

    override fun result(json: JSONObject): GetRiskForecastResponse {
        return GetRiskForecastResponse(json)
    }

}
