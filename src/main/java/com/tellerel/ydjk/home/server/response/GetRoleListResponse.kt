/*
 * Builds roleBeanlist from the reply's "data" array, one RoleBean per element, each filled by its
 * own parse method.
 */
package com.tellerel.ydjk.home.server.response

import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.server.entity.RoleBean
import org.json.JSONObject

class GetRoleListResponse(json: JSONObject) : JSONResponse(json) {
    val roleBeanlist: MutableList<RoleBean> = java.util.ArrayList()

    init {
        var data = json.optJSONArray("data")

        // The list stays empty when "data" is missing or has no elements.
        if (data != null && data.length() > 0) {
            for (i in 0..data.length() - 1) {
                var mlist = RoleBean()
                var mjson = data.optJSONObject(i)
                // The list stores what parse returns; a non-object element reaches parse as null.
                this.roleBeanlist.add(mlist.parse(mjson))

            }
        }
    }
}
