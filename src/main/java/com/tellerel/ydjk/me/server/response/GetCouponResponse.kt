/*
 * Reads "data" as an integer count; optInt gives 0 when the field is absent or not numeric.
 */
package com.tellerel.ydjk.me.server.response

import com.talvetor.talriro.common.server.okhttp.JSONResponse
import org.json.JSONObject

/**
 *
 * 获取可用优惠券个数
 */

class GetCouponResponse(json: JSONObject) : JSONResponse(json) {
    var num: Int? = 0

    init {
        num = json.optInt("data")
    }

}
