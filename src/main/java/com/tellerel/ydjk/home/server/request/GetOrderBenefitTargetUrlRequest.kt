/*
 * Posts the merchant, sku, card and product codes, with the App source tag, to the meal-benefit
 * target URL path and turns the reply's data field into the link to open. When that field is a
 * page path, result expands it into a full H5 address that carries this request's own codes.
 */
package com.tellerel.ydjk.home.server.request

import android.util.Log
import com.tellerel.ydjk.base.api.ApiPaths
import com.tellerel.ydjk.base.config.AppConfig
import com.tellerel.ydjk.home.server.response.GetBenefitTargetUrlResponse
import net.garrobex.AbstractServerRequest
import org.json.JSONObject

/**
 * 获取订单详情，拿到跳转对方平台链接
 */
class GetOrderBenefitTargetUrlRequest(var merchantCode: String,
                                      var skuid: String,
                                      var cardNo : String,
                                      var prodCode : String)
    : AbstractServerRequest<GetBenefitTargetUrlResponse>(){

    override fun body(): String {
        return JSONObject().put("merchantCode", merchantCode).
            put("skuid", skuid).
            put("cardNo", cardNo).
            put("prodCode", prodCode).
            put("skuid", skuid).
            put("source",  "App").
            toString()
    }

    override fun url(): String {
        return ApiPaths.mealBenefitsTargetUrlPath()
    }

    override fun result(json: JSONObject): GetBenefitTargetUrlResponse {
        Log.e("GetOrderBenefitTargetUrlRequest", "result: ")
        var url = json.optString("data")
        // A value containing a slash is treated as a page path: "/detail" with merchantCode M1,
        // prodCode P1 and skuid S1 becomes the H5 base URL +
        // "/#/detail?merchantCode=M1&prodCode=P1&skuid=S1". Any other value is returned unchanged.
        if(url.contains("/")){
            //返回的是页面路径时，拼接成完整的H5地址并带上商户、产品和sku参数
            url = AppConfig.h5BaseUrl + "/#" + url + "?merchantCode=" + merchantCode + "&prodCode=" + prodCode + "&skuid=" + skuid
        }
        return GetBenefitTargetUrlResponse(url)
    }
}
