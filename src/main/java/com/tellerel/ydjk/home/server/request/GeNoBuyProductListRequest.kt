/*
 * Asks for a product list filtered by one business type. body sends businessType together with the
 * fixed source "App", url points at ApiPaths.noBuyProductMealPath(), and result wraps the reply in
 * GetBussBenefitsListResponse from the me package.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.me.server.response.GetBussBenefitsListResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GeNoBuyProductListRequest(businessType: String) : AbstractServerRequest<GetBussBenefitsListResponse>() {

    /**
     * Public and mutable, and body reads it on every call, so later assignments change what is
     * sent.
     */
    var businessType: String = ""

    init {
        this.businessType = businessType
    }

    override fun body(): String {
        val json = JSONObject()
        json.put("businessType", businessType).put("source", "App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.noBuyProductMealPath()
    }

    override fun result(json: JSONObject): GetBussBenefitsListResponse {
        return GetBussBenefitsListResponse(json)
    }


}
