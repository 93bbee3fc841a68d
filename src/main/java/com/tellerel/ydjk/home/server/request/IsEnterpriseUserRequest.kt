/*
 * Asks whether the user is an enterprise user. No user identifier goes in the body, only the App
 * source tag. IsEnterpriseUserResponse reads the answer from the full reply JSON.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.IsEnterpriseUserResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 判断是否企业用户
 */
class IsEnterpriseUserRequest
    : AbstractServerRequest<IsEnterpriseUserResponse>(){

    override fun body(): String {
        val json = JSONObject().put("source", "App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.isEnterpriseUserPath()
    }

    override fun result(json: JSONObject): IsEnterpriseUserResponse {
        return IsEnterpriseUserResponse(json)
    }
}
