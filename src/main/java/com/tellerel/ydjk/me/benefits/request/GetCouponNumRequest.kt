/*
 * Requests the coupon count from the order-coupon path and parses the reply into a
 * GetCouponResponse.
 */
package com.tellerel.ydjk.me.benefits.request

import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.me.server.response.GetCouponResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

class GetCouponNumRequest(patientRef: String)
    : AbstractServerRequest<GetCouponResponse>() {
    override fun result(json: JSONObject): GetCouponResponse {
        return GetCouponResponse(json)
    }

    /**
     * An empty object is sent, so the body is the string {} rather than blank.
     */
    override fun body(): String {
        return JSONObject().toString()
    }

    override fun url(): String {
        return ApiPaths.orderCouponNumPath()
    }
}
