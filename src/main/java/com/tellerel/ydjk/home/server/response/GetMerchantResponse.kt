/*
 * Maps the reply's "data" object onto a MerchantProduct with Gson, stored as merchantProduct.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.MerchantProduct
import org.json.JSONObject

class GetMerchantResponse(json: JSONObject) : JSONResponse(json) {

    var merchantProduct: MerchantProduct? = null

    init {
        // optJSONObject returns null for a missing or non-object "data", leaving merchantProduct
        // null.
        val merchantJson = json.optJSONObject("data")
        if (merchantJson != null) {
            this.merchantProduct = Gson().fromJson<MerchantProduct>(merchantJson.toString(), MerchantProduct::class.java)
        }
    }
}
