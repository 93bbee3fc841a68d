/*
 * Fetches the product service for one merchant and SKU. Both constructor values are copied into
 * public fields, body serialises them with the source, url uses ApiPaths.merchantProductPath(),
 * and result wraps the reply in GetMerchantResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetMerchantResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 获取商品服务
 */
class GetMerchantProductlRequest(merchantCode: String,skuid:String) : AbstractServerRequest<GetMerchantResponse>() {
    /**
     * Both fields are public vars, and body reads them when it is called.
     */
    var merchantCode: String = ""
    var skuid: String = ""
    init{
        this.merchantCode=merchantCode
        this.skuid = skuid
    }

    /**
     * JSONObject.put replaces an existing key, so the body has a single skuid entry.
     */
    override fun body(): String {
        val json = JSONObject()
        json.put("merchantCode",merchantCode)
            .put("skuid",skuid)
            .put("skuid",skuid)
            .put("source","App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.merchantProductPath()
    }

    override fun result(json: JSONObject): GetMerchantResponse {
        return GetMerchantResponse(json)
    }

}
