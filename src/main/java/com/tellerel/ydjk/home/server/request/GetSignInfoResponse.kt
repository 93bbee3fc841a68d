/*
 * Turns a sign-info reply into a SignInfoEntity by running its data object through Gson. The
 * entity stays null when data is missing or is not a JSON object.
 */
package com.tellerel.ydjk.home.server.request

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.SignInfoEntity
import org.json.JSONObject

class GetSignInfoResponse(json: JSONObject) :
    JSONResponse(json) {

    var signInfoEntity: SignInfoEntity? = null

    init {
        val data = json?.optJSONObject("data")
        if (data != null) {
            signInfoEntity = Gson().fromJson(data.toString(), SignInfoEntity::class.java)
        }
    }
}
