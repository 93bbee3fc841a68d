/*
 * Performs an enterprise login by posting indexCode with the App source tag. result accepts a
 * nullable JSONObject and wraps it unchanged in a generic JSONResponse, with no typed parsing.
 */
package com.tellerel.ydjk.home.server.request

import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.base.api.ApiPaths
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 企业登录
 */
class LoginEnterpriseRequest(val indexCode: String)
    : AbstractServerRequest<JSONResponse>(){

    override fun body(): String {
        return JSONObject().put("indexCode", indexCode).put("source", "App").toString()
    }

    override fun url(): String {
        return ApiPaths.enterpriseLoginPath()
    }

    override fun result(json: JSONObject?): JSONResponse {
        return JSONResponse(json)
    }
}
