/*
 * Requests a login verification SMS for one phone number. The body pairs the number with fixed
 * template, merchant, name and signature codes, and the response is wrapped in SendSmsResponse.
 */
package com.tellerel.ydjk.message.server.request;

import com.tellerel.ydjk.personal.server.response.SendSmsResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：获取验证码
 */
public class SendSmsRequest extends AbstractServerRequest<SendSmsResponse> {


    private String phone;


    public SendSmsRequest(String phone) {
        this.phone = phone;
    }

    @Override
    protected SendSmsResponse result(JSONObject jsonBody) throws Exception {
        return new SendSmsResponse(jsonBody);
    }



    @Override
    protected String body() throws JSONException {
        // Only "to" varies between requests, and a null phone drops that key from the body.
        return new JSONObject()
                .put("messageId", "SMS_136525030")
                .put("merchantCode", "platform")
                .put("name", "login")
                .put("signCode", "YiDunHealthy")
                .put("to", phone)
                .toString();
    }

    @Override
    protected String url() {
        // The path is a literal here rather than coming from ApiPaths.
        return "/app/user/v1.0.2/send_sms";
    }
}
