/*
 * Maps the reply's "data" object onto a BenefitDetailEntity with Gson; benefitDetailEneity stays
 * null when there is no such object.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.BenefitDetailEntity
import org.json.JSONObject

class GetBenefitDetailResponse(json: JSONObject) : JSONResponse(json) {
    var benefitDetailEneity: BenefitDetailEntity? = null

    init {
        // optJSONObject returns null both when "data" is absent and when it is not an object, so
        // either case skips parsing.
        val detailEntityJson = json.optJSONObject("data")
        if (detailEntityJson != null) {
            this.benefitDetailEneity = Gson().fromJson<BenefitDetailEntity>(detailEntityJson.toString(), BenefitDetailEntity::class.java)
        }
    }
}
