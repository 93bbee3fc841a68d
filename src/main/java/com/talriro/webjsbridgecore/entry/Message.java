/*
 * Models one bridge message and converts it to and from JSON text. toJson writes every field under
 * its fixed key, and toObject reads the fields back, turning any non-string data or responseData
 * into its JSON text so that both sides stay String-typed. Calls and replies share this one shape,
 * with the unused half left null.
 */
package com.talriro.webjsbridgecore.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * bridge.js 与 Java 之间传递的消息:
 * 调用 {handlerName, data, callbackId}, 回传 {responseId, responseData, code, errorMsg}
 */
public class Message {

    /**
     * These keys are the JSON names used on the other side of the bridge, so renaming one changes
     * the wire format.
     */
    private static final String HANDLER_NAME = "handlerName";
    private static final String DATA = "data";
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String CODE = "code";
    private static final String ERROR_MSG = "errorMsg";

    private String handlerName;
    private String data;
    private String callbackId;
    private String responseId;
    private String responseData;
    /**
     * toJson always writes this field; toObject gives 0 when the key is missing.
     */
    private int code;
    private String errorMsg;

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // On Android, put with a null value removes the key, so null fields are left out of
            // the output rather than written as null.
            json.put(HANDLER_NAME, handlerName);
            json.put(DATA, data);
            json.put(CALLBACK_ID, callbackId);
            json.put(RESPONSE_ID, responseId);
            json.put(RESPONSE_DATA, responseData);
            json.put(CODE, code);
            json.put(ERROR_MSG, errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * data / responseData 可以是字符串, 也可以是 JSON 对象 (按其 JSON 文本保存)
     */
    public static Message toObject(String jsonStr) {
        // Returns null instead of throwing when the text is not a JSON object. Example:
        // {"handlerName":"x","data":{"a":1}} gives data "{\"a\":1}", code 0 and every other field
        // null.
        try {
            JSONObject json = new JSONObject(jsonStr);
            Message m = new Message();
            m.setHandlerName(text(json, HANDLER_NAME));
            m.setData(text(json, DATA));
            m.setCallbackId(text(json, CALLBACK_ID));
            m.setResponseId(text(json, RESPONSE_ID));
            m.setResponseData(text(json, RESPONSE_DATA));
            m.setCode(json.optInt(CODE));
            m.setErrorMsg(text(json, ERROR_MSG));
            return m;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String text(JSONObject json, String key) {
        Object value = json.opt(key);
        // A missing key and an explicit JSON null both become Java null; numbers and booleans
        // become their text, such as "3".
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
