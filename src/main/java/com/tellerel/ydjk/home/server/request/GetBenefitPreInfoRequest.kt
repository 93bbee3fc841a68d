/*
 * Loads pre-order information for a benefit by its pre-order id. body sends that id plus the fixed
 * source, url uses ApiPaths.benefitsPreInfoPath(), and result parses the reply with the same
 * GetBenefitMealDetailResponse that GetBenefitMealDetailRequest uses.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetBenefitMealDetailResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 获取预下单信息
 */
class GetBenefitPreInfoRequest(
    benefitsPreId: String
) :
    AbstractServerRequest<GetBenefitMealDetailResponse>() {
    var benefitsPreId: String = ""

    init {
        this.benefitsPreId = benefitsPreId
    }

    override fun body(): String {
        val json = JSONObject()
        // An empty benefitsPreId is still sent, as an empty string value.
        json.put("source", "App").put("benefitsPreId", benefitsPreId)
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.benefitsPreInfoPath()
    }

    override fun result(json: JSONObject): GetBenefitMealDetailResponse {
        return GetBenefitMealDetailResponse(json)
    }
}
