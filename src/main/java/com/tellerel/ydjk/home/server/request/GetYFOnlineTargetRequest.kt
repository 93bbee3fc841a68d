/*
 * Requests the YF online jump link with a body holding only the App source tag, so any two
 * instances send identical requests. GetYFResponse parses the whole reply JSON.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetYFResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 获取YF在线跳转链接
 */
class GetYFOnlineTargetRequest
    : AbstractServerRequest<GetYFResponse>() {


    override fun body(): String {
        return JSONObject().put("source",  "App").toString()
    }

    override fun url(): String {
        return ApiPaths.yfOnlineTargetUrlPath()
    }

    override fun result(json: JSONObject): GetYFResponse {
        return GetYFResponse(json)
    }
}
