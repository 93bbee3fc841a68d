/*
 * Parses the reply's "data" object into PatientHealthData with Gson; patientHealthData is null
 * when "data" is absent or not an object.
 */
package com.tellerel.ydjk.home.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.PatientHealthData
import org.json.JSONObject

class GetPatientHealthResponse(json: JSONObject) : JSONResponse(json) {
    var patientHealthData: PatientHealthData? = null

    init {
        val patientHealthJosnData = json.optJSONObject("data")
        if (patientHealthJosnData != null) {
            // The object is turned back into JSON text because Gson reads strings.
            this.patientHealthData = Gson().fromJson<PatientHealthData>(patientHealthJosnData.toString(), PatientHealthData::class.java)
        }

    }
}
