/*
 * Parses a response, mapping its data field through Gson into newBenefitEntity during
 * construction.
 */
package com.tellerel.ydjk.home.server.entity

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse

import org.json.JSONObject

class GetNewBenefitStatusResponse(json: JSONObject) : JSONResponse(json) {

    var newBenefitEntity : NewBenefitEntity? = null

    init {
        val dataObj = json.optString("data")
        if (dataObj != null) {
            // optString yields the data object's JSON text, which Gson then parses into the
            // entity.
            newBenefitEntity = Gson().fromJson<NewBenefitEntity>(dataObj.toString(), NewBenefitEntity::class.java)
        }
    }
}
