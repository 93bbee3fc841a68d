/*
 * Requests meal authorisation with a fixed set of parameters. body always builds the same JSON,
 * url uses ApiPaths.mealAuthPath(), and result wraps the reply in GetMealAuthResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetMealAuthResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 获取套餐授权
 */
class GetMealAuthRequest() : AbstractServerRequest<GetMealAuthResponse>() {

    override fun body(): String {
        val json = JSONObject()
        // mealBusiType and mealCategory are literal strings, not JSON numbers, and no caller input
        // reaches the body.
        json.put("mealBusiType","1")
            .put("mealCategory","4")
            .put("source","App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.mealAuthPath()
    }

    override fun result(json: JSONObject): GetMealAuthResponse {
        return GetMealAuthResponse(json)
    }


}
