/*
 * Parses each object of "data" with Gson by turning it back into a JSON string and mapping it onto
 * MyDoctorEntity. Field names must match MyDoctorEntity's for Gson to fill them. A new Gson is
 * made per element, and the list stays empty when "data" is missing.
 */
package com.tellerel.ydjk.me.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.me.entity.MyDoctorEntity
import org.json.JSONObject

/**
 * 我的医生: the doctors of the "data" array; empty when "data" is missing.
 */
class GetMyDoctorResponse(json: JSONObject) : JSONResponse(json) {
    var myDoctorEntitys: MutableList<MyDoctorEntity> = mutableListOf()

    init {
        val array = json.optJSONArray("data")
        if (array != null) {
            for (i in 0 until array.length()) {
                myDoctorEntitys.add(Gson().fromJson(array.getJSONObject(i).toString(), MyDoctorEntity::class.java))
            }
        }
    }
}
