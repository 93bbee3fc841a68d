/*
 * Builds a BenefitMealEntity from the reply's "data" object with Gson and stores it in
 * benefitMealEntity.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.BenefitMealEntity
import org.json.JSONObject

class GetBenefitMealDetailResponse(json: JSONObject) : JSONResponse(json) {

    var benefitMealEntity: BenefitMealEntity? = null

    init {
        // A missing or non-object "data" gives null here and leaves benefitMealEntity null, so
        // callers must check it.
        val mealEntityJson = json.optJSONObject("data")
        if (mealEntityJson != null) {
            this.benefitMealEntity = Gson().fromJson<BenefitMealEntity>(mealEntityJson.toString(), BenefitMealEntity::class.java)
        }
    }

}
