/*
 * Asks the delete-patient endpoint to remove the patients with the given ids, which are sent as a
 * JSON array beside fixed source and merchant values. The reply is wrapped in a GetUpdateResponse.
 */
package com.tellerel.ydjk.me.benefits.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.me.server.response.GetUpdateResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONArray
import org.json.JSONObject

class DeletePatientRequest(private var ids: ArrayList<String>?) :
        AbstractServerRequest<GetUpdateResponse>() {
    override fun result(json: JSONObject): GetUpdateResponse {
        return GetUpdateResponse(json)
    }

    override fun body(): String {
        // A null ids list gives an empty JSON array rather than an exception.
        val jsonArray = JSONArray(ids)
        return JSONObject()
                .put("ids", jsonArray)
                .put("source", "App")
                .put("merchantCode", "platform")
                .toString()
    }

    override fun url(): String {
        return ApiPaths.deletePatientPath()
    }

}
