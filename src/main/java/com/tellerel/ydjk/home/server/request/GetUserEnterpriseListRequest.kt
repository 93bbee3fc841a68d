/*
 * Requests the enterprise user list with a body holding only the App source tag. The request takes
 * no arguments, so every instance sends the same body. GetUserEnterpriseListResponse parses the
 * reply.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetUserEnterpriseListResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 获取团体客户列表
 */
class GetUserEnterpriseListRequest
    : AbstractServerRequest<GetUserEnterpriseListResponse>(){

    override fun body(): String {
        val json = JSONObject().put("source", "App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.enterpriseUserListPath()
    }

    override fun result(json: JSONObject): GetUserEnterpriseListResponse {
        return GetUserEnterpriseListResponse(json)
    }
}
