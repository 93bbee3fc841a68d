/*
 * Requests the detail of one benefit meal. The three constructor values are kept in public fields,
 * body builds the JSON string, url uses ApiPaths.benefitsMealPath(), and result turns the reply
 * JSON into a GetBenefitMealDetailResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetBenefitMealDetailResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetBenefitMealDetailRequest(
    baseAddressRef: String,
    prodCode: String,
    merchantCode: String
) :
    AbstractServerRequest<GetBenefitMealDetailResponse>() {
    var baseAddressRef: String = ""
    var prodCode: String = ""
    var merchantCode: String = ""

    init {
        this.baseAddressRef = baseAddressRef
        this.prodCode = prodCode
        this.merchantCode = merchantCode
    }

    /**
     * Only prodCode comes from a field, read at call time; baseAddressRef, merchantCode and source
     * are sent as literal strings, so two requests with the same prodCode give equal bodies.
     */
    override fun body(): String {
        val json = JSONObject()
        json.put("baseAddressRef", "CN").put("prodCode", prodCode)
            .put("merchantCode", "platform").put("source", "App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.benefitsMealPath()
    }

    override fun result(json: JSONObject): GetBenefitMealDetailResponse {
        return GetBenefitMealDetailResponse(json)
    }
}
