/*
 * Requests the list of health modules. It takes no parameters: body sends only the source key, url
 * uses ApiPaths.healthModuleListPath(), and result wraps the reply in GetHealthModuleListResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetHealthModuleListResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetHealthModuleRequest() : AbstractServerRequest<GetHealthModuleListResponse>() {

    override fun body(): String {
        val json = JSONObject()
        // With no constructor arguments, every instance produces the same body string.
        json.put("source", "App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.healthModuleListPath()
    }

    override fun result(json: JSONObject): GetHealthModuleListResponse {
        return GetHealthModuleListResponse(json)
    }

}
