/*
 * Fetches the health account from the account endpoint and parses the reply JSON into a
 * GetAccountResponse.
 */
package com.tellerel.ydjk.me.benefits.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.me.server.response.GetAccountResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetAccountRequest(patientRef: String)
    : AbstractServerRequest<GetAccountResponse>() {

    override fun result(json: JSONObject): GetAccountResponse {
        return GetAccountResponse(json)
    }

    /**
     * The body holds only fixed values: the App source and the "health" account type.
     */
    override fun body(): String {
        return JSONObject()
                .put("source", "App")
                .put("accountType", "health")
                .toString()
    }

    override fun url(): String {
        return ApiPaths.accountPath()
    }

}
