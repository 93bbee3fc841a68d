/*
 * Holds one order reply: transOrderId from the top level and the payment fields from its nested
 * payData object.
 */
package com.tellerel.ydjk.pay.order;

import org.json.JSONObject;

public class PayOrder {
    public String transOrderId;

    /**
     * This string goes to Alipay's payV2; the fields below fill WeChat's PayReq.
     */
    public String config;
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timestamp;
    public String sign;

    public PayOrder(JSONObject json) {
        if (json != null) {
            // The server keys are lowercase (noncestr, prepayid, partnerid, appid, package).
            // optString reads absent keys as empty strings.
            JSONObject data = json.optJSONObject("payData");

            this.config = data.optString("config");

            this.transOrderId = json.optString("transOrderId");
            this.timestamp = data.optString("timestamp");
            this.nonceStr = data.optString("noncestr");
            this.prepayId = data.optString("prepayid");

            this.partnerId = data.optString("partnerid");
            this.sign = data.optString("sign");
            this.appId = data.optString("appid");
            this.packageValue = data.optString("package");
        }
    }
}
