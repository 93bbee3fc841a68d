/*
 * Fills mOpsList from the reply's "data" array, creating an EnterpriseEntity for each element and
 * storing the result of its parse method.
 */
package com.tellerel.ydjk.home.server.response

import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.EnterpriseEntity
import org.json.JSONObject

class GetUserEnterpriseListResponse(json: JSONObject) : JSONResponse(json) {
    val mOpsList: MutableList<EnterpriseEntity> = ArrayList()

    init {
        val data = json.optJSONArray("data")
        if (data != null && data.length() > 0) {
            // Runs from 0 to length-1, so each element is visited once in order; a non-object
            // element reaches parse as null.
            for (i in 0..data.length()-1) {
               val enterEttity = EnterpriseEntity()
                val cmJson = data.optJSONObject(i)
                mOpsList.add(enterEttity.parse(cmJson))
            }
        }
    }
}
