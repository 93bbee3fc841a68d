/*
 * One entry of the latest-session list. parserByJson fills it field by field from a JSON object
 * and returns the same instance for chaining.
 */
package com.talriro.jupiter.response;

import com.talriro.jupiter.client.GroupMemberSyncVO;

import org.json.JSONObject;

/**
 * <p>description: <p>
 * 获取最新会话列表的消息返回数据
 */
public class LatestMessage {
    public String content;
    public int chatType;
    public long chatId;
    public int contentType;
    public int isAtMe;
    public boolean isTop;
    public int unreadNum;
    public long ts;
    public long topTime;
    public String attachment;
    public int state;
    public GroupMemberSyncVO senderMemberProfile;

    public LatestMessage parserByJson(JSONObject jsonObject) {
        // The opt getters never throw on a missing key; they yield "" for strings, 0 for numbers
        // and false for isTop.
        content = jsonObject.optString("content");
        chatType = jsonObject.optInt("chatType");
        chatId = jsonObject.optLong("chatId");
        contentType = jsonObject.optInt("contentType");
        isAtMe = jsonObject.optInt("isAtMe");
        isTop = jsonObject.optBoolean("isTop");
        unreadNum = jsonObject.optInt("unreadNum");
        ts = jsonObject.optLong("ts");
        topTime = jsonObject.optLong("topTime");
        attachment = jsonObject.optString("attachment");
        state = jsonObject.optInt("state");

        // senderMemberProfile is not read here, so it keeps its prior value, which is null on a
        // fresh instance.
        return this;
    }
}
