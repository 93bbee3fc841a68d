/*
 * Parses a server response: when a "data" object is present, Gson maps it into an AccountEntity;
 * otherwise accountEntity stays null.
 */
package com.tellerel.ydjk.me.server.response

import com.google.gson.Gson
import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.me.entity.AccountEntity
import org.json.JSONObject

class GetAccountResponse(json: JSONObject) : JSONResponse(json) {
    var accountEntity: AccountEntity? = null

    init {
        val jo = json.optJSONObject("data")
        if (jo != null) {
            accountEntity = Gson().fromJson(jo.toString(), AccountEntity::class.java)
        }
    }
}
