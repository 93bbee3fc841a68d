/*
 * Turns the reply's "data" value into a BenefitConsultEntity with Gson, leaving
 * benefitConsultEntity null until the init block sets it.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.BenefitConsultEntity
import org.json.JSONObject

class GetBenefitConsultResponse(json: JSONObject) : JSONResponse(json) {

    /**
     *说明 一般咨询服务详情
     */
    var benefitConsultEntity: BenefitConsultEntity? = null

    init {
        // optString renders an object value as its JSON text, which Gson then maps onto the
        // entity; a missing "data" gives an empty string, not null.
        val mealConsultEntityString = json.optString("data")
        if (mealConsultEntityString != null) {
            this.benefitConsultEntity = Gson().fromJson<BenefitConsultEntity>(mealConsultEntityString.toString(), BenefitConsultEntity::class.java)
        }
    }

}
