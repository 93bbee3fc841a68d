/*
 * Changes the user's nickname by posting it with the App source to the update-user path; the reply
 * becomes a GetUpdateResponse.
 */
package com.tellerel.ydjk.me.benefits.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.me.server.response.GetUpdateResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class UpdateUserRequest(
        private var nickName: String
) : AbstractServerRequest<GetUpdateResponse>() {
    override fun result(json: JSONObject): GetUpdateResponse {
        return GetUpdateResponse(json)
    }

    /**
     * Only nickName varies per call; the other key is a fixed literal.
     */
    override fun body(): String {
        return JSONObject()
                .put("nickName", nickName)
                .put("source", "App")
                .toString()
    }

    override fun url(): String {
        return ApiPaths.updateUserPath()
    }
}
