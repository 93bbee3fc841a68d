/*
 * Holds one system notification decoded from JSON and the enum that maps integer codes to
 * notification kinds. Builder parses the text and fills the type, content and id, falling back to
 * SystemMsgType.undefined when the code is unknown or parsing fails. sid, rid and time are only
 * set through their setters.
 */
package com.talriro.jupiter.client;

import org.json.JSONObject;

/**
 * 文件名：WDSystemMessage
 * 功能：SDK内部系统通知消息
 */
public class WDSystemMessage {

    /**
     * Each constant carries an integer code; getSystemType resolves codes back to constants.
     */
    public static enum SystemMsgType{
        FriendApplyAddNotice(1),
        FriendApplyUpdateNotice(2),
        FriendApplyDeleteNotice(3),
        FriendAddNotice(4),
        FriendUpdateNotice(5),
        FriendDeleteNotice(6),
        GroupAddNotice(7),
        GroupUpdateNotice(8),
        GroupDelNotice(9),
        GroupUserAddNotice(10),
        GroupUserUpdateNotice(11),
        GroupUserDeleteNotice(12),
        PushInfoAddNotice(13),
        GroupApplyMsgNotice(14),
        GroupUserInfoChangeNotice(15),
        ServerNotice(16),
        UserKickedOff(17),//被踢下线
        ServerDisconnection(18),
        UnAuthorized(19),
        UserTokenInvalid(20),
        UserTokenExpired(21),
        LongLinkAuthFail(22),
        DevicePushP2P(23),
        DevicePushBroadcast(24),
        FriendChatWithDraw(25),
        GroupChatWithDraw(26),
        OnlineNotice(27),
        GroupUserJoinNotice(28),
        GroupUserQuitNotice(29),
        GroupUserRemoveNotice(30),
        GroupUserSyncComplete(31),
        CustomDefine(99),
        OfflineMsgReceived(200),
        AideChatMsg(8100),

        /**
         * Fallback for unknown codes; its own code -1 also resolves to it.
         */
        undefined(-1);

        private int index;

        private SystemMsgType(int i) {
            this.index = i;
        }

        /**
         * Linear scan over values(), returning the first constant whose code matches. For example,
         * 99 gives CustomDefine and 100 matches nothing, so it gives undefined.
         */
        public static SystemMsgType getSystemType(int type) {
            SystemMsgType[] msgCategories = SystemMsgType.values();
            for(int i = 0; i < msgCategories.length; ++i) {
                SystemMsgType msgType = msgCategories[i];
                if(msgType.index == type) {
                    return msgType;
                }
            }

            return undefined;
        }

        public int getValue() {
            return this.index;
        }
    }

    /**
     * Holds the raw JSON until build() is called; each build() call creates a new WDSystemMessage.
     */
    public static class Builder{
        private String json;
        public Builder(String json){
            this.json = json;
        }
        public WDSystemMessage build(){
            WDSystemMessage systemMessage = new WDSystemMessage();
            // Set before parsing so the result still has a non-null type if the JSON cannot be
            // parsed.
            systemMessage.setSystemMsgType(SystemMsgType.undefined);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optInt returns 0 when msgType is absent, and 0 matches no constant, so the type
                // becomes undefined.
                int type = jsonObject.optInt("msgType");
                systemMessage.setSystemMsgType(SystemMsgType.getSystemType(type));
                // If the constructor above throws, these setters never run and only the undefined
                // type is set.
                systemMessage.setContent(jsonObject.optString("data"));
                systemMessage.setMsgId(jsonObject.optInt("msgId"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return systemMessage;
        }
    }



    private int msgId;
    private SystemMsgType type;
    private String content;

    public String getContent() {
        return content;
    }

    public int getMsgId() {
        return msgId;
    }

    public long getRid() {
        return rid;
    }

    public String getSid() {
        return sid;
    }

    public SystemMsgType getSystemMsgType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    /**
     * These are not read by Builder, so they keep their defaults unless setSid, setRid or setTime
     * is called.
     */
    private String sid;
    private long rid;
    private long time;

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSystemMsgType(SystemMsgType type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Only msgId, type and content are printed; sid, rid and time are left out.
        return "WDSystemMessage{" +
                "msgId=" + msgId +
                ", type=" + type +
                ", content='" + content + '\'' +
                '}';
    }
}
