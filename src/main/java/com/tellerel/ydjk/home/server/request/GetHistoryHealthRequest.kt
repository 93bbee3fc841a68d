/*
 * Requests a patient's historical health data of one type between two times. The four constructor
 * values are stored in public fields, body serialises them with the source, url uses
 * ApiPaths.historyHealthDataPath(), and result wraps the reply in GetHistoryHealthResponse.
 */
package com.tellerel.ydjk.home.server.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.response.GetHistoryHealthResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetHistoryHealthRequest(dataType: String, patientRef: String, startTime: String, endTime: String) :
    AbstractServerRequest<GetHistoryHealthResponse>() {

    var dataType: String = ""
    var patientRef: String = ""
    var startTime: String = ""
    var endTime: String = ""

    /**
     * The constructor parameters shadow the fields, so this. is needed to assign the fields rather
     * than the parameters.
     */
    init {
        this.dataType = dataType;
        this.patientRef = patientRef;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    override fun body(): String {
        val json = JSONObject()
        // All four values are sent exactly as given, with no parsing, formatting or range check of
        // startTime and endTime, and empty strings are sent as empty values.
        json.put("dataType", dataType).put("patientRef", patientRef).put("startTime", startTime).put("endTime", endTime).put("source", "App")
        return json.toString()
    }

    override fun url(): String {
        return ApiPaths.historyHealthDataPath()
    }

    override fun result(json: JSONObject): GetHistoryHealthResponse {
        return GetHistoryHealthResponse(json)
    }

}
