/*
 * Builds the request that checks a benefit meal for one product. body serialises the request
 * values to a JSON string, url takes the endpoint from ApiPaths, and result wraps the reply JSON
 * in a GetBenefitCheckResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetBenefitCheckResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class CheckBenefitMealRequest(merchantCode: String, prodCode: String) : AbstractServerRequest<GetBenefitCheckResponse>(){
    var merchantCode: String = ""
    var prodCode: String = ""

    init { this.merchantCode = merchantCode
        this.prodCode = prodCode
    }
    /**
     * prodCode is read from the field on each call, so reassigning it after construction changes
     * the body; the addressCode, merchantCode and source keys carry literal strings.
     */
    override fun body(): String {
        val json = JSONObject()
        json.put("addressCode", "CN").put("merchantCode", "platform")
            .put("prodCode", prodCode).put("source", "App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.checkBenefitsMealOrderPath()
    }

    override fun result(json: JSONObject): GetBenefitCheckResponse {
        return GetBenefitCheckResponse(json)
    }
}
