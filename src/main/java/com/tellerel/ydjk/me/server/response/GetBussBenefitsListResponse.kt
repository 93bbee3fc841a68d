/*
 * Reads the benefit list after JSONResponse has handled the reply: each object of "data" becomes
 * one entity, in order. The class is open so GetEnterpriseBenefitsResponse reuses this parsing
 * unchanged. A missing "data" leaves the list empty.
 */
package com.tellerel.ydjk.me.server.response

import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.me.entity.BussBenefitsEntity
import org.json.JSONObject

/**
 * 我的权益: the benefits of the "data" array, each read by BussBenefitsEntity(JSONObject).
 */
open class GetBussBenefitsListResponse(json: JSONObject) : JSONResponse(json) {
    var bussBenefitsEntities: MutableList<BussBenefitsEntity> = mutableListOf()

    init {
        val array = json.optJSONArray("data")
        if (array != null) {
            for (i in 0 until array.length()) {
                bussBenefitsEntities.add(BussBenefitsEntity(array.getJSONObject(i)))
            }
        }
    }
}
