/*
 * Builds healthModuleTablist from the reply's "data" array, creating one HealthModuleTabBean per
 * element and letting it fill itself through fromJson.
 */
package com.tellerel.ydjk.home.server.response

import com.talvetor.talriro.common.server.okhttp.JSONResponse
import com.tellerel.ydjk.home.health.entity.HealthModuleTabBean
import org.json.JSONObject

class GetHealthModuleListResponse(json: JSONObject) : JSONResponse(json) {
    /**
     * Declared before init, so the list exists when the loop adds to it; it stays empty when
     * "data" is missing or empty.
     */
    val healthModuleTablist: MutableList<HealthModuleTabBean> = ArrayList()

    init {
        val data = json.optJSONArray("data")

        if (data != null && data.length() > 0) {
            for (i in 0 until data.length()) {
                val item = HealthModuleTabBean()
                // This json shadows the constructor argument; optJSONObject yields null for a
                // non-object element, and that null goes to fromJson as is.
                val json = data.optJSONObject(i)
                item.fromJson(json)
                this.healthModuleTablist.add(item)
            }
        }

    }
}
