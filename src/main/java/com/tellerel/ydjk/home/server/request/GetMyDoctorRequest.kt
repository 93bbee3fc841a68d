/*
 * Fetches the list of favourite doctors for the current session. url uses
 * ApiPaths.favoriteDoctorListPath(), and result wraps the reply in GetMyDoctorResponse from the me
 * package.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.me.server.response.GetMyDoctorResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetMyDoctorRequest() : AbstractServerRequest<GetMyDoctorResponse>() {

    override fun body(): String {
        val json = JSONObject()
        // An empty JSONObject serialises to "{}", so the request carries no parameters, not even
        // source.
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.favoriteDoctorListPath()
    }

    override fun result(json: JSONObject): GetMyDoctorResponse {
        return GetMyDoctorResponse(json)
    }

}
