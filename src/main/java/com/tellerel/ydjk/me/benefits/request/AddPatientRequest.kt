/*
 * Sends a new patient's profile to the add-patient endpoint. body() copies the RoleBean's health
 * and identity fields, plus the separately supplied relationName, into a JSON string. url() names
 * the path, and result() wraps the reply JSON in a GetUpdateResponse.
 */
package com.tellerel.ydjk.me.benefits.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.home.server.entity.RoleBean
import com.tellerel.ydjk.me.server.response.GetUpdateResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class AddPatientRequest(
        private var roleBaen: RoleBean,
        private var relationName: String
) : AbstractServerRequest<GetUpdateResponse>() {
    override fun result(json: JSONObject): GetUpdateResponse {
        return GetUpdateResponse(json)
    }

    /**
     * The "relation" key takes roleBaen.realNameStatus, while "merchantCode" and "source" are
     * fixed literals. Any null value is dropped, since JSONObject.put with null removes the key.
     */
    override fun body(): String {
        return JSONObject()
                .put("height", roleBaen.height)
                .put("weight", roleBaen.weight)
                .put("realName", roleBaen.realName)
                .put("cardNo", roleBaen.cardNo)
                .put("age", roleBaen.age)
                .put("sex", roleBaen.sex)
                .put("phoneNo", roleBaen.phoneNo)
                .put("relationName", relationName)
                .put("relation", roleBaen.realNameStatus)
                .put("merchantCode", "platform")
                .put("enableDefualt", roleBaen.enableDefualt)
                .put("source", "App")
                .toString()
    }

    override fun url(): String {
        return ApiPaths.addPatientPath()
    }

}
