/*
 * Holds one message category summary (type code, name, icon, latest message text and time, unread
 * count), filled only through parseJson and exposed through getters with no setters.
 */
package com.tellerel.ydjk.personal.server.response;

import org.json.JSONObject;

public class MessageTypeEntity {

    private String sysPMType;
    private String sysPMTypeName;
    private String sysPMTypeIcon;
    private String latestMessageContent;
    private String latestMessageTime;
    /**
     * Null until parseJson runs on a non-null object; after that optInt makes it 0 when the key is
     * missing, so a parsed instance never returns null here.
     */
    private Integer unreadMessageCount;

    public String getLatestMessageContent() {
        return latestMessageContent;
    }

    public String getLatestMessageTime() {
        return latestMessageTime;
    }

    public String getSysPMType() {
        return sysPMType;
    }

    public String getSysPMTypeIcon() {
        return sysPMTypeIcon;
    }

    public String getSysPMTypeName() {
        return sysPMTypeName;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    /**
     * Returns this so it can be chained after the constructor; a null argument leaves every field
     * null.
     */
    public MessageTypeEntity parseJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.sysPMType = jsonObject.optString("sysPMType");
            this.sysPMTypeName = jsonObject.optString("sysPMTypeName");
            this.sysPMTypeIcon = jsonObject.optString("sysPMTypeIcon");
            this.latestMessageContent = jsonObject.optString("latestMessageContent");
            this.latestMessageTime = jsonObject.optString("latestMessageTime");
            this.unreadMessageCount = jsonObject.optInt("unreadMessageCount");
        }
        return this;
    }
}
