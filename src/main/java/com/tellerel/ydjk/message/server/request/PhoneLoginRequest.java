/*
 * Logs in with a phone number and an SMS code. The five constructor values are sent unchanged as a
 * JSON body to the phone-login path, and the response is parsed into EntranceLoginResponse. The
 * nested builder collects the same five values through chained setters and passes them to the
 * constructor in order, so both ways produce the same request.
 */
package com.tellerel.ydjk.message.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：验证码登录接口
 */
public class PhoneLoginRequest extends AbstractServerRequest<EntranceLoginResponse> {

    private String phoneNo;

    private String phoneCode;

    private String sendTaskId;

    /**
     * Kept as a String and sent as given, not as a JSON boolean.
     */
    private String isAgreeProtocol;

    private String source;

    public PhoneLoginRequest(String phoneNo, String phoneCode, String sendTaskId, String isAgreeProtocol, String source) {
        this.phoneNo = phoneNo;
        this.phoneCode = phoneCode;
        this.sendTaskId = sendTaskId;
        this.isAgreeProtocol = isAgreeProtocol;
        this.source = source;
    }

    @Override
    protected EntranceLoginResponse result(JSONObject jsonBody) throws Exception {
        return new EntranceLoginResponse(jsonBody);
    }


    @Override
    protected String body() throws JSONException {
        JSONObject body = new JSONObject();
        // A field left null is omitted from the body, since JSONObject.put with a null value
        // removes the key.
        body.put("phoneNo", this.phoneNo);
        body.put("phoneCode", this.phoneCode);
        body.put("sendTaskId", this.sendTaskId);
        body.put("isAgreeProtocol", this.isAgreeProtocol);
        body.put("source", this.source);
        return body.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.phoneLoginPath();
    }

    /**
     * A setter that is never called leaves its field null, which drops that key from the body.
     * Setters may be called in any order, and each build() call creates a new request.
     */
    public static class PhoneLoginRequestBuilder {
        private String phoneNo;

        private String phoneCode;

        private String sendTaskId;

        private String isAgreeProtocol;

        private String source;

        public PhoneLoginRequestBuilder setIsAgreeProtocol(String isAgreeProtocol) {
            this.isAgreeProtocol = isAgreeProtocol;
            return this;
        }

        public PhoneLoginRequestBuilder setPhoneCode(String phoneCode) {
            this.phoneCode = phoneCode;
            return this;
        }

        public PhoneLoginRequestBuilder setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
            return this;
        }

        public PhoneLoginRequestBuilder setSendTaskId(String sendTaskId) {
            this.sendTaskId = sendTaskId;
            return this;
        }

        public PhoneLoginRequestBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public PhoneLoginRequest build() {
            // The arguments must follow the constructor's parameter order; since all five are
            // Strings, a swap would still compile.
            return new PhoneLoginRequest(
                    this.phoneNo, this.phoneCode, this.sendTaskId, this.isAgreeProtocol, this.source);
        }
    }
}
