/*
 * Parses the reply's "data" object into a HealthGoalBean via Gson; healthGoalBean remains null
 * when "data" is missing or not an object.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.HealthGoalBean
import org.json.JSONObject

class GetHealthGoalResponse(json: JSONObject) : JSONResponse(json) {
    var healthGoalBean: HealthGoalBean? = null

    init {
        val healthGoalJsonBean = json.optJSONObject("data")
        if (healthGoalJsonBean != null) {
            // Gson fills the bean's fields from the matching JSON keys.
            this.healthGoalBean = Gson().fromJson<HealthGoalBean>(healthGoalJsonBean.toString(), HealthGoalBean::class.java)
        }

    }


}
