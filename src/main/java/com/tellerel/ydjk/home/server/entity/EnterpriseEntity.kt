/*
 * Builds an enterprise record from a JSON object: parse copies the flat string fields, then scans
 * the partners array for a partnerCode. It fills and returns the same instance, so callers can
 * chain it right after construction.
 */
package com.tellerel.ydjk.home.server.entity

import java.io.Serializable

import org.json.JSONObject

class EnterpriseEntity : Serializable {
    var id = ""
    var name = ""
    var indexCode = ""
    var logo = ""
    var path = ""
    var sex = ""
    var userName = ""
    var userPhone = ""
    var contractTime = ""
    var partnerCode = ""

    /**
     * Mutates this instance in place; fields absent from the JSON take optString's default.
     */
    fun parse(json: JSONObject): EnterpriseEntity {
        id = json.optString("id")
        name = json.optString("name")
        indexCode = json.optString("indexCode")
        logo = json.optString("logo")
        path = json.optString("path")
        sex = json.optString("sex")
        userName = json.optString("userName")
        userPhone = json.optString("userPhone")
        contractTime = json.optString("contractTime")
        val partners = json.optJSONArray("partners")
        // With no partners array or an empty one, partnerCode keeps whatever value it already had.
        if (null != partners && partners.length() > 0) {
            for (index in 0 until partners.length()) {
                partners.optJSONObject(index).apply {
                    val source = optString("source")
                    // the first partner whose source is "App" wins
                    if (source.equals("App")) {
                        partnerCode = optString("partnerCode")
                        // Returns at the first match, so later partners are never read.
                        return this@EnterpriseEntity
                    }
                }
            }
        }
        return this
    }
}
