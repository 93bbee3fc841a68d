package com.talriro.jupiter.client;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.talriro.jupiter.bean.FileContentBean;
import com.talriro.jupiter.core.MsgType;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM消息实体类
 */
public class WDMessage implements Serializable {
    private static final long serialVersionUID = 6318898580740758593L;
    //消息id
    @SerializedName("msgid")
    private int msgId;

    //接收人
    private long rid;

    //发送人
    private String sid;

    //消息时间: 13位的毫秒戳
    private long ts;

    //文本消息的内容，视频消息时若文本不为空，则为视频描述
    private String content;

    //消息类型（如：图片，文本，视频，语音等）
    private int type;

    //客户端生成的唯一id
    private String recordId;

    //消息状态
    private int status;

    //消息附件
    private String attachment;

    //本地文本（图片、语音消息时为本地文件信息）
    private String localText;

    //业务id,由角色服务提供方传过来 （导诊）
    private String bizId;

    //业务类型，由角色服务提供方传过来（普通消息普通、申请导诊，申请远程）
    private String bizType;

    //历史id，展示时根据这个id获取菜单相关，目前仅用于动作消息
    private String hisId;

    //群id，群消息用
    private long gid;

    //消息的会话类型 单聊/群聊
    private int chatType;

    //消息的已读状态  已读/未读
    private int isRead;

    //仅群聊使用，被@的成员列表
    private List<Long> atUidList;

    //仅群聊  @类型  0：全员提醒（不带人数）  1：@部分人员   2：全员提醒（带人数）
    private int atType;

    //仅群聊  是否为 @某人
    private boolean isAtSomeOne;

    private OfflinePushVO offlinePush;

    private GroupMemberSyncVO senderMemberProfile;


    /**
     * Static factories only. WDMessage's constructor is private, so these build methods are the
     * sole way to create a message outside the class.
     */
    public static final class MessageBuilder {

        /**
         * 构建 单聊/群聊  消息实体
         * @param msgType  消息类型（如：源生消息、群公告、合并消息、小视频消息、自定义消息等）
         * @param content  消息的内容  (合并、小视频消息等特殊消息类型需要使用具体描述)
         * @param chatType 会话的类型 1：单聊   其它：群聊
         * @param ridOrGid 单聊(receiverId), 群聊(groupId)
         * @param bizType  业务类型，由角色服务提供方传过来-后台透传
         * @param bizId    业务id,由角色服务提供方传过来-后台透传
         * @return WDMessage
         */
        public static WDMessage build(MsgType msgType, String content, int chatType, long ridOrGid, String bizType, String bizId) {
            // The MsgType overloads just unwrap to the int value and delegate, so all behaviour
            // lives in the int versions.
            return build(msgType.getValue(), content, chatType, ridOrGid, bizType, bizId);
        }

        /**
         * 构建 单聊/群聊  消息实体（同一会话不能同时放会话记录和会话摘要）
         * @param msgType  消息类型（如：源生消息、群公告、合并消息、小视频消息、自定义消息等）
         * @param content  消息的内容  (合并、小视频消息等特殊消息类型需要使用具体描述)
         * @param chatType 会话的类型 1：单聊   2：群聊
         * @param ridOrGid 单聊(receiverId), 群聊(groupId)
         * @param bizType  业务类型，由角色服务提供方传过来
         * @param bizId    业务id,由角色服务提供方传过来
         * @return WDMessage
         */
        public static WDMessage build(MsgType msgType, String content, int chatType, long ridOrGid, String attachment, String bizType, String bizId) {
            return build(msgType.getValue(), content, chatType, ridOrGid, attachment, bizType, bizId);
        }

        /**
         * 构建 单聊/群聊  消息实体
         * @param msgType  消息类型（如：源生消息、群公告、合并消息、小视频消息、自定义消息等）
         * @param content  消息的内容  (合并、小视频消息等特殊消息类型需要使用具体描述)
         * @param chatType 会话的类型 1：单聊   2：群聊
         * @param ridOrGid 单聊(receiverId), 群聊(groupId)
         * @param bizType  业务类型，由角色服务提供方传过来-后台透传
         * @param bizId    业务id,由角色服务提供方传过来-后台透传
         * @return WDMessage
         */
        public static WDMessage build(int msgType, String content, int chatType, long ridOrGid, String bizType, String bizId) {
            // Passes "" as the attachment, which the isEmpty check below treats as absent, leaving
            // attachment null.
            return build(msgType, content, chatType, ridOrGid, "", bizType, bizId);
        }

        /**
         * 构建 单聊/群聊  消息实体
         * @param msgType  消息类型（如：源生消息、群公告、合并消息、小视频消息、自定义消息等）
         * @param content  消息的内容  (合并、小视频消息等特殊消息类型需要使用具体描述)
         * @param chatType 会话的类型 1：单聊   2：群聊
         * @param ridOrGid 单聊(receiverId), 群聊(groupId)
         * @param bizType  业务类型，由角色服务提供方传过来
         * @param attachment 消息的附件内容，与后台交互透传，需要自己解析
         * @param bizId    业务id,由角色服务提供方传过来
         * @return WDMessage
         */
        public static WDMessage build(int msgType, String content, int chatType, long ridOrGid, String attachment, String bizType, String bizId) {
            WDMessage message = new WDMessage();



            message.setChatType(chatType);

            // For audio and image messages, content is treated as the local file reference and
            // wrapped as JSON into localText. content itself is also kept unchanged.
            if (msgType == MsgType.TYPE_AUDIO.getValue() || msgType == MsgType.TYPE_IMG.getValue()) {
                FileContentBean fileContentBean = new FileContentBean(content, null, msgType, chatType);
                Gson gson = new Gson();
                String txt = gson.toJson(fileContentBean);
                message.setLocalText(txt);
            }

            // Only chatType 1 fills rid. Every other value, including the summary and custom
            // constants, is stored as gid.
            if (chatType == 1) {
                message.setRid(ridOrGid);
            } else {
                message.setGid(ridOrGid);
            }

            message.setContent(content);
            message.setType(msgType);
            // recordId is the creation time in milliseconds as a string, bumped past the last
            // issued value so messages built within the same millisecond still differ.
            message.setRecordId(nextRecordId() + "");
            // This is a second currentTimeMillis call, so ts can differ from recordId by a
            // millisecond.
            message.setTs(System.currentTimeMillis());
            message.setStatus(MsgStatus.CREATE.getValue());

            if (!TextUtils.isEmpty(attachment)) {
                message.setAttachment(attachment);
            }

            // Unlike the group overloads, this one sets bizType and bizId and never sets the @
            // fields.
            message.setBizType(bizType);
            message.setBizId(bizId);
            return message;
        }


        /**
         * 构建 群聊  消息实体（同一会话不能同时放会话记录和会话摘要）
         *
         * @param msgType      消息类型（如：源生消息、群公告、合并消息、小视频消息、自定义消息等）
         * @param content      消息的内容  (合并、小视频消息等特殊消息类型需要使用具体描述)
         * @param atUidList    被@的成员列表
         * @param atType       仅群聊  @类型  0：全员提醒（不带人数）  1：@部分人员   2：全员提醒（带人数）
         * @param isAtSomeOne  仅群聊  是否为 @某人
         * @param chatType     1：单聊
         * @param ridOrGid     单聊(receiverId), 群聊(groupId)
         * @return WDMessage
         */
        public static WDMessage build(MsgType msgType, String content, List<Long> atUidList, int atType, boolean isAtSomeOne, int chatType, long ridOrGid) {
            return build(msgType.getValue(), content, atUidList, atType, isAtSomeOne, chatType, ridOrGid);
        }


        /**
         * 构建 群聊  消息实体（同一会话不能同时放会话记录和会话摘要）
         *
         * @param msgType      消息类型（如：源生消息、群公告、合并消息、小视频消息、自定义消息等）
         * @param content      消息的内容  (合并、小视频消息等特殊消息类型需要使用具体描述)
         * @param atUidList    被@的成员列表
         * @param atType       仅群聊  @类型  0：全员提醒（不带人数）  1：@部分人员   2：全员提醒（带人数）
         * @param isAtSomeOne  仅群聊  是否为 @某人
         * @param chatType     1：单聊
         * @param ridOrGid     单聊(receiverId), 群聊(groupId)
         * @param attachment   消息的附件内容，与后台交互透传，需要自己解析
         * @return WDMessage
         */
        public static WDMessage build(MsgType msgType, String content, List<Long> atUidList, int atType, boolean isAtSomeOne, int chatType, long ridOrGid, String attachment) {
            return build(msgType.getValue(), content, atUidList, atType, isAtSomeOne, chatType, ridOrGid, attachment);
        }

        /**
         * 构建 群聊  消息实体（同一会话不能同时放会话记录和会话摘要）
         *
         * @param msgType      消息类型（如：源生消息、群公告、合并消息、小视频消息、自定义消息等）
         * @param content      消息的内容  (合并、小视频消息等特殊消息类型需要使用具体描述)
         * @param atUidList    被@的成员列表
         * @param atType       仅群聊  @类型  0：全员提醒（不带人数）  1：@部分人员   2：全员提醒（带人数）
         * @param isAtSomeOne  仅群聊  是否为 @某人
         * @param chatType     1：单聊
         * @param ridOrGid     单聊(receiverId), 群聊(groupId)
         * @return WDMessage
         */
        public static WDMessage build(int msgType, String content, List<Long> atUidList, int atType, boolean isAtSomeOne, int chatType, long ridOrGid) {
            // Passes null attachment. Like "", it leaves the field unset.
            return build(msgType, content, atUidList, atType, isAtSomeOne, chatType, ridOrGid, null);
        }

        /**
         * 构建 群聊  消息实体（同一会话不能同时放会话记录和会话摘要
         *
         * @param msgType      消息类型（如：源生消息、群公告、合并消息、小视频消息、自定义消息等）
         * @param content      消息的内容  (合并、小视频消息等特殊消息类型需要使用具体描述)
         * @param atUidList    被@的成员列表
         * @param atType       仅群聊  @类型  0：全员提醒（不带人数）  1：@部分人员   2：全员提醒（带人数）
         * @param isAtSomeOne  仅群聊  是否为 @某人
         * @param chatType     1：单聊
         * @param ridOrGid     单聊(receiverId), 群聊(groupId)
         * @param attachment   消息的附件内容，与后台交互透传，需要自己解析
         * @return WDMessage
         */
        public static WDMessage build(int msgType, String content, List<Long> atUidList, int atType, boolean isAtSomeOne, int chatType, long ridOrGid, String attachment) {
            // A null offlinePush means no offline push settings are attached.
            return build(msgType, content, atUidList, atType, isAtSomeOne, chatType, ridOrGid, attachment, null);
        }

        /**
         * 构建 群聊  消息实体（同一会话不能同时放会话记录和会话摘要
         *
         * @param msgType      消息类型（如：源生消息、群公告、合并消息、小视频消息、自定义消息等）
         * @param content      消息的内容  (合并、小视频消息等特殊消息类型需要使用具体描述)
         * @param atUidList    被@的成员列表
         * @param atType       仅群聊  @类型  0：全员提醒（不带人数）  1：@部分人员   2：全员提醒（带人数）
         * @param isAtSomeOne  仅群聊  是否为 @某人
         * @param chatType     1：单聊
         * @param ridOrGid     单聊(receiverId), 群聊(groupId)
         * @param attachment   消息的附件内容，与后台交互透传，需要自己解析
         * @param offlinePush  离线推送
         * @return WDMessage
         */
        public static WDMessage build(int msgType, String content, List<Long> atUidList, int atType, boolean isAtSomeOne, int chatType, long ridOrGid, String attachment, OfflinePushVO offlinePush) {
            // This overload never sets bizType or bizId, so they stay null.
            WDMessage message = new WDMessage();
            message.setType(msgType);
            message.setContent(content);

            message.setChatType(chatType);
            if (msgType == MsgType.TYPE_AUDIO.getValue() || msgType == MsgType.TYPE_IMG.getValue()) {
                FileContentBean fileContentBean = new FileContentBean(content, null, msgType, chatType);
                Gson gson = new Gson();
                String txt = gson.toJson(fileContentBean);
                message.setLocalText(txt);
            }

            if (chatType == 1) {
                message.setRid(ridOrGid);
            } else {
                message.setGid(ridOrGid);
            }

            // The list is stored by reference, so later changes to the caller's list show up in
            // the message.
            message.setAtUidList(atUidList);
            message.setAtType(atType);
            message.setAtSomeOne(isAtSomeOne);

            message.setTs(System.currentTimeMillis());
            //生成发送消息的记录id
            message.setRecordId(nextRecordId() + "");
            message.setStatus(MsgStatus.CREATE.getValue());

            if (!TextUtils.isEmpty(attachment)) {
                message.setAttachment(attachment);
            }

            if (offlinePush != null) {
                message.setOfflinePush(offlinePush);
            }
            return message;
        }
    }

    public int getAtType() {
        return atType;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    public boolean isAtSomeOne() {
        return isAtSomeOne;
    }

    public void setAtSomeOne(boolean atSomeOne) {
        isAtSomeOne = atSomeOne;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getRid() {
        return rid;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getLocalText() {
        return localText;
    }

    public void setLocalText(String localText) {
        this.localText = localText;
    }

    /**
     * Serialises as a JSON string with different keys per chat type. Only chatType 1 includes
     * bizType and bizId, and only the other types include gid, hisId and the @ fields. A
     * JSONException is printed, and the partially filled object is still returned.
     */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (chatType == 1) {
                jsonObject.put("rid", rid);
                jsonObject.put("sid", sid);
                jsonObject.put("ts", ts);
                jsonObject.put("content", content);
                jsonObject.put("type", type);
                jsonObject.put("recordId", recordId);
                jsonObject.put("msgId", msgId);
                jsonObject.put("status", status);
                jsonObject.put("attachment", attachment);
                jsonObject.put("localText", localText);
                jsonObject.put("bizType", bizType);
                jsonObject.put("bizId", bizId);
            } else {
                jsonObject.put("gid", gid);
                jsonObject.put("ts", ts);
                jsonObject.put("content", content);
                jsonObject.put("sid", sid);
                jsonObject.put("rid", rid);
                jsonObject.put("hisId", hisId);
                jsonObject.put("recordId", recordId);
                jsonObject.put("type", type);
                jsonObject.put("msgId", msgId);
                jsonObject.put("status", status);

                if (atUidList != null) {
                    // Each element of atUidList becomes a JSON number in the array, for example
                    // [1001,1002].
                    JSONArray jsonArray = new JSONArray(atUidList);
                    jsonObject.put("atUidList", jsonArray);
                }

                jsonObject.put("atType", atType);
                jsonObject.put("isAtSomeOne", isAtSomeOne);
                jsonObject.put("attachment", attachment);
                jsonObject.put("localText", localText);

                if (offlinePush != null) {
                    jsonObject.put("offlinePush", offlinePush.toJsonObj());
                }
                if (senderMemberProfile != null) {
                    jsonObject.put("senderMemberProfile", senderMemberProfile.toJsonObj());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getHisId() {
        return hisId;
    }

    public void setHisId(String hisId) {
        this.hisId = hisId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public List<Long> getAtUidList() {
        return atUidList;
    }

    public void setAtUidList(List<Long> atUidList) {
        this.atUidList = atUidList;
    }

    //私聊消息列表摘要
    public static final int P2P_CHAT_SUMM = 3;

    //私聊消息
    public static final int P2P_CHAT = 1;

    //群聊消息
    public static final int GROUP_CHAT = 2;

    //群聊列表摘要
    public static final int GROUP_CHAT_SUMM = 4;

    //自定义消息 和 消息私聊群聊无关
    public static final int CUSTOM_MSG = 5;

    //不带人数（全员提醒ALL）
    public static final int AT_NO_NUMBER = 0;
    //部分人提醒
    public static final int AT_SOME_NUMBERS = 1;
    //全员提醒（带人数）
    public static final int AT_ALL_NUMBERS = 2;

    private WDMessage() {
    }

    private static long lastRecordId;

    private static synchronized long nextRecordId() {
        lastRecordId = Math.max(System.currentTimeMillis(), lastRecordId + 1);
        return lastRecordId;
    }


    public enum MsgStatus {
        /**
         * These numeric values are what setStatus stores and what the builders send as CREATE, so
         * renumbering changes the stored and transmitted status.
         */
        CREATE(0), SENDING(1), SEND_SUCCESS(2), SEND_FAILED(3);

        private int value;

        MsgStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }


    }

    public OfflinePushVO getOfflinePush() {
        return offlinePush;
    }

    public void setOfflinePush(OfflinePushVO offlinePush) {
        this.offlinePush = offlinePush;
    }

    public GroupMemberSyncVO getSenderMemberProfile() {
        return senderMemberProfile;
    }

    public void setSenderMemberProfile(GroupMemberSyncVO senderMemberProfile) {
        this.senderMemberProfile = senderMemberProfile;
    }
}
