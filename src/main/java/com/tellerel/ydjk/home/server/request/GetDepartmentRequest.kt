/*
 * Asks for the detail of one department by its id. body sends depmId and the source, url uses
 * ApiPaths.expertDepartmentDetailPath(), and result parses the reply as a PerferredDoctorResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.PerferredDoctorResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetDepartmentRequest(depmId: String) :
    AbstractServerRequest<PerferredDoctorResponse>() {

    /**
     * Copied from the constructor in init and read again by body on each call.
     */
    var depmId: String = ""

    init {
        this.depmId = depmId
    }

    override fun body(): String {
        val json = JSONObject()
        json.put("depmId", depmId).put("source", "App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.expertDepartmentDetailPath()
    }

    override fun result(json: JSONObject): PerferredDoctorResponse {
        return PerferredDoctorResponse(json)
    }
}
