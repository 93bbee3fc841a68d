/*
 * Fetches a package's details for a given address, source code and merchant. body posts
 * baseAddressRef, sourceCode and merchantCode plus the source tag, and GetBenefitDetailResponse
 * parses the reply.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetBenefitDetailResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 获取套餐详情
 */
class ProductMealDeatailRequest(var baseAddressRef: String,
                                var sourceCode: String,
                                var merchantCode: String)
    : AbstractServerRequest<GetBenefitDetailResponse>(){

    override fun body(): String {
        // sourceCode comes from the caller, while source is always the literal App, as in every
        // request here. The two are separate keys, and both are sent.
        val json = JSONObject().put("baseAddressRef", baseAddressRef)
                .put("sourceCode", sourceCode).put("merchantCode", merchantCode).
                put("source",  "App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.productMealDetailPath()
    }

    override fun result(json: JSONObject): GetBenefitDetailResponse {
        return GetBenefitDetailResponse(json)
    }

}
