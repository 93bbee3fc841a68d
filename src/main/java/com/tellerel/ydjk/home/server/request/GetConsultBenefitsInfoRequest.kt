/*
 * Requests the consultation benefit tied to one transaction order. body serialises transOrderId
 * with the fixed source, url uses ApiPaths.expertBenefitsInfoPath(), and result wraps the reply in
 * GetBenefitConsultResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetBenefitConsultResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 获取问诊权益接口
 */

class GetConsultBenefitsInfoRequest(transOrderId: String) :
    AbstractServerRequest<GetBenefitConsultResponse>() {
    var transOrderId: String = ""

    init {
        this.transOrderId = transOrderId
    }

    override fun body(): String {
        val json = JSONObject()
        // transOrderId is taken from the field when body runs, not when the constructor runs.
        json.put("source", "App").put("transOrderId", transOrderId)
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.expertBenefitsInfoPath()
    }

    override fun result(json: JSONObject): GetBenefitConsultResponse {
        return GetBenefitConsultResponse(json)
    }
}
