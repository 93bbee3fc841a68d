/*
 * Fetches expert details for a benefit meal. The two constructor values are copied into public
 * fields, body turns them into a JSON string, url supplies ApiPaths.benefitsExpertDetailPath(),
 * and result wraps the reply in GetBenefitExpertResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetBenefitExpertResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 专家详情
 */
class GetBenefitExportDetailRequest(consultType: String,benefitsMealDetailRef:String) : AbstractServerRequest<GetBenefitExpertResponse>() {
    var consultType: String = ""
    var benefitsMealDetailRef: String = ""

    init {
        this.consultType = consultType
        this.benefitsMealDetailRef = benefitsMealDetailRef
    }

    override fun body(): String {
        val json = JSONObject()
        // consultType is sent under the key "type"; for example consultType "2" with ref "R1"
        // gives the keys type="2", benefitsMealDetailRef="R1" and source="App".
        json.put("type", consultType).put("benefitsMealDetailRef",benefitsMealDetailRef).put("source", "App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.benefitsExpertDetailPath()
    }

    override fun result(json: JSONObject): GetBenefitExpertResponse {
        return GetBenefitExpertResponse(json)
    }
}
