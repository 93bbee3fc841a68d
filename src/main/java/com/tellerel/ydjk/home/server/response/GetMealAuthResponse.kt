/*
 * Fills mealAuthEntityList from the reply's "data" array, parsing each element separately into a
 * MealAuthEntity with Gson.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.MealAuthEntity
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor declares JSONException because JSONArray.get can throw it.
 */
class GetMealAuthResponse @Throws(JSONException::class) constructor(json: JSONObject) : JSONResponse(json) {
    val mealAuthEntityList: MutableList<MealAuthEntity> = ArrayList()

    init {
        val authArrayJson = json.optJSONArray("data")
        if (authArrayJson != null && authArrayJson.length() > 0) {
            // 0..length-1 visits every index, so for a three-element array i runs 0, 1, 2; the
            // length check above keeps an empty array out of the loop.
            for (i in 0..authArrayJson.length() - 1) {
                // A new Gson is built for each element.
                val mealAuthEntity = Gson().fromJson<MealAuthEntity>(authArrayJson.get(i).toString(), MealAuthEntity::class.java)
                mealAuthEntityList.add(mealAuthEntity)
            }
        }
    }


}
