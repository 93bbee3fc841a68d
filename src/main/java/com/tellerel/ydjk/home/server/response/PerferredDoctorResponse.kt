/*
 * Wraps a JSON response and maps its "data" object into a PerferredDoctorEntity with Gson.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.PerferredDoctorEntity
import org.json.JSONObject

class PerferredDoctorResponse(json: JSONObject) : JSONResponse(json) {
    /**
     * Stays null when the response has no "data" object.
     */
    var perferredDoctorEntity: PerferredDoctorEntity? = null
    init {
        val data = json.optJSONObject("data")
        val gson = Gson()
        if (data != null) {
            // Gson reads text, so the org.json object is turned into a string with toString and
            // then deserialized.
            perferredDoctorEntity = gson.fromJson(data.toString(), PerferredDoctorEntity::class.java)
        }

    }
}
