/*
 * Fetches the signing details for one order by posting orderId with the App source tag to the
 * family doctor sign info path. GetSignInfoResponse, in this same package, parses the reply.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 获取签约信息
 */
class GetSignInfoRequest(var orderId: String)
    : AbstractServerRequest<GetSignInfoResponse>() {

    override fun body(): String {
        return JSONObject().put("orderId", orderId).put("source",  "App").toString()
    }

    override fun url(): String {
        return ApiPaths.familyDoctorSignInfoPath()
    }

    override fun result(json: JSONObject): GetSignInfoResponse {
        return GetSignInfoResponse(json)
    }
}
