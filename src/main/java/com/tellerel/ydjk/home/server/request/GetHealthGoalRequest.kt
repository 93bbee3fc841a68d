/*
 * Fetches the health goal for one patient. The constructor's patientRef is stored in a public
 * field, body serialises it with the fixed source, and result wraps the reply JSON in
 * GetHealthGoalResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetHealthGoalResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetHealthGoalRequest(patientRef: String) :
    AbstractServerRequest<GetHealthGoalResponse>() {

    var patientRef: String = ""

    init{
        this.patientRef = patientRef
    }

    override fun body(): String {
        val json = JSONObject()
        // The patientRef string is passed through unchanged, so an empty reference is still sent,
        // with an empty value.
        json.put("patientRef", patientRef).put("source", "App")
        return json.toString()
    }

    /**
     * The goal endpoint comes from ApiPaths.healthTargetPath().
     */
    override fun url(): String {
        return ApiPaths.healthTargetPath()
    }

    override fun result(json: JSONObject): GetHealthGoalResponse {
        return GetHealthGoalResponse(json)
    }

}
