/*
 * Maps one JSON message object onto public fields, one per key, and returns itself so a caller can
 * create and fill it in one expression, as GetMessageResponse does for each element of its result
 * array.
 */
package com.tellerel.ydjk.personal.server.response;

import org.json.JSONObject;

public class MessageEntity {

    public String content;
    public String createTime;
    public String deleteFlag;
    public String id;
    public String linkUrl;
    public String merchantCode;
    public String messageRef;
    public String name;
    public int readStatue;
    public String recipientRef;
    public String senderRef;
    public String title;
    public String updateTime;
    public String vid;


    /**
     * With null input nothing is read: string fields stay null and readStatue stays 0; a present
     * object sets every field, with an empty string for each absent string key.
     */
    public MessageEntity parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.content = jsonObject.optString("content");
            this.createTime = jsonObject.optString("createTime");
            this.deleteFlag = jsonObject.optString("deleteFlag");
            this.id = jsonObject.optString("id");
            this.linkUrl = jsonObject.optString("linkUrl");
            this.merchantCode = jsonObject.optString("merchantCode");
            this.messageRef = jsonObject.optString("messageRef");
            this.name = jsonObject.optString("name");
            // optInt yields 0 for a missing or non-numeric value, so 0 cannot be told apart from
            // an absent read status.
            this.readStatue = jsonObject.optInt("readStatue");
            this.recipientRef = jsonObject.optString("recipientRef");
            this.senderRef = jsonObject.optString("senderRef");
            this.title = jsonObject.optString("title");
            this.updateTime = jsonObject.optString("updateTime");
            this.vid = jsonObject.optString("vid");
        }
        return this;
    }
}
