/*
 * Maps the reply's "data" object onto a BenefitExprotDetail through Gson, exposed as
 * benefitExprotDetail.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.BenefitExprotDetail
import org.json.JSONObject

class GetBenefitExpertResponse(json: JSONObject) : JSONResponse(json) {
    var benefitExprotDetail: BenefitExprotDetail? = null

    init {
        // Null here covers a missing key and a non-object value alike; the field then keeps its
        // null default.
        val detailEntityJson = json.optJSONObject("data")
        if (detailEntityJson != null) {
            // The object is written back to text because Gson parses strings, not org.json
            // objects.
            this.benefitExprotDetail = Gson().fromJson<BenefitExprotDetail>(detailEntityJson.toString(), BenefitExprotDetail::class.java)
        }
    }
}
