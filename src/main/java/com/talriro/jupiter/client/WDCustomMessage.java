/*
 * Maps one JSON object of a push list onto a flat message with typed fields, and keeps the whole
 * object's text in json so keys with no field here can still be read.
 */
package com.talriro.jupiter.client;

import org.json.JSONObject;

/**
 * One business custom message of a type-5 push ({"list":[...]}), as the listeners receive it.
 */
public class WDCustomMessage {
    public long msgId;
    public String bizType;
    public String subBizType;
    public String fromUserId;
    public String toUserId;
    public String content;
    public long sendTime;
    public String json;

    /**
     * Missing keys do not throw: optLong gives 0 and optString gives an empty string, so a message
     * without msgId reads as id 0. obj must not be null.
     */
    public static WDCustomMessage parserByJsonObj(JSONObject obj) {
        WDCustomMessage message = new WDCustomMessage();
        message.msgId = obj.optLong("msgId");
        message.bizType = obj.optString("bizType");
        message.subBizType = obj.optString("subBizType");
        message.fromUserId = obj.optString("fromUserId");
        message.toUserId = obj.optString("toUserId");
        message.content = obj.optString("content");
        message.sendTime = obj.optLong("sendTime");
        message.json = obj.toString();
        return message;
    }
}
