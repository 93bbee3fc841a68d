/*
 * Declares the chat-message entry points of the jupiter native library as static native methods,
 * so every call goes straight into native code after the INativeManager superclass has loaded the
 * libraries. Methods that take an ICallBack return void and can report their outcome only through
 * that callback, while the rest return an int or a String directly on the calling thread. Many
 * operations come in numbered variants (V2 to V5) that differ only in their parameters, such as
 * adding a chatSessionId3Tuple, a jid or a chatType.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;

/**
 * Holds no state; extending INativeManager makes its static library load run before any of these
 * natives is first called.
 */
public class WDNativeChatManager extends INativeManager {

    /**
     * 保存本地消息
     *
     * @param receiverJId
     * @param content
     * @return
     */
    public static native int saveLocalMessageV2(int moduleType, String receiverJId, String
            content, long time, String timeDescript, boolean encode);

    /**
     * 读消息
     *
     * @param id
     */
    public static native void readMessage(int moduleType, int id);

    /**
     * 获取消息
     *
     * @param id
     * @return
     */
    public static native String getMessage(int moduleType, int id);

    /**
     * 创建消息对象
     *
     * @param content
     * @return
     */
    public static native int createMessage(int moduleType, String content);

    /**
     * 更新消息
     *
     * @param id
     * @param updateContent
     * @return
     */
    public static native int updateMessage(int moduleType, int id, String updateContent);

    /**
     * 发送消息
     *
     * @param content
     * @param callBack
     */
    public static native void send(int moduleType, String content, ICallBack callBack);

    /**
     * 发送创建的消息
     *
     * @param id
     * @param callBack
     */
    public static native void sendCreatedMessage(int moduleType, int id,
                                                 ICallBack callBack);

    /**
     * 删除消息
     *
     * @param id
     */
    public static native void deleteMessage(int moduleType, int id);

    /**
     * 获取消息数
     */
    public static native int getMessageNum(long startId);

    /**
     * Takes the session id as a long, unlike the String session ids of the unread-count methods
     * below, so a caller holding a String id must convert it.
     */
    public static native int getFirstUnReadAtMeMsg(long chatSessionId);

    public static native String getLatestMessage(long chatSessionId);

    /**
     * 获取指定的 chatsession 未读消息数
     *
     * @param chatSessionId
     * @return
     */
    public static native int getUnReadMessageNumV2(String
                                                           chatSessionId, long chatType);

    /**
     * Takes only the session id, without the chatType that V2 receives.
     */
    public static native int getUnReadMessageNumV3(String chatSessionId);

    /**
     * 获取指定的 chatsession 未读消息数
     *
     * @param chatSessionId
     * @param chatSessionId3Tuple
     * @return
     */
    public static native int getUnReadMessageNumV4(String
                                                           chatSessionId, String chatSessionId3Tuple, long chatType);

    /**
     * Same inputs as V4 minus chatType.
     */
    public static native int getUnReadMessageNumV5(String
                                                           chatSessionId, String chatSessionId3Tuple);

    /**
     * 获取聊天最后一条消息
     *
     * @return
     */
    public static native String getLastMessage();

    /**
     * 获取聊天Sessions
     *
     * @return
     */
    public static native String getLatestSessions();

    /**
     * Sits between getLatestSessions, which takes no input, and V3, which adds msgFilter; this
     * variant passes only customInfo.
     */
    public static native String getLatestSessionsV2(String customInfo);

    /**
     * @param customInfo
     * @param msgFilter  传空字符串返回全部消息列表，MSG_FILTER_MSG_TYPE_TEXT 返回文本消息列表
     * @return
     */
    public static native String getLatestSessionsV3(String customInfo, String msgFilter);


    /**
     * Synchronous counterpart of getGroupMessageListAsynV2 with the same first four parameters;
     * the String comes back on the calling thread, which waits until the native call returns.
     */
    public static native String getGroupMessageListV2(long groupId,
                                                      long timeOfUserAddGroup,
                                                      int msgOffset,
                                                      boolean isAscending);

    /**
     * Selects by moduleType, key and appId plus an int msgOffset; unlike V3 and V5 it takes no
     * timeOfUserAddGroup or isAscending.
     */
    public static native String getMessageListV2(int moduleType, int msgOffset,
                                                 String
                                                         key, long appId);

    /**
     * Takes the jid as a long and the same msgOffset and isAscending pair as
     * getGroupMessageListV2.
     */
    public static native String getMessageListV3(String key, long jid,
                                                 long timeOfUserAddGroup, int msgOffset, boolean isAscending);

    /**
     * Like V2, but tuple3ChatSessionId and jid take the place of appId.
     */
    public static native String getMessageListV4(int moduleType,
                                                 int msgOffset, String key,
                                                 String tuple3ChatSessionId, long jid);

    /**
     * V3 with an extra tuple3ChatSessionId after the key.
     */
    public static native String getMessageListV5(String key, String tuple3ChatSessionId,
                                                 long jid,
                                                 long timeOfUserAddGroup, int msgOffset, boolean isAscending);

    /**
     * Same parameters as getMessageListV3 plus a moduleType after the key.
     */
    public static native String getPictureMsgList(String key, int moduleType, long jid,
                                                  long timeOfUserAddGroup, int msgOffset, boolean isAscending);

    /**
     * 聊天内容分页查询V2
     *
     * @param filterCondition 1 从第一条消息开始 ，0 查询所有
     * @param start
     * @param pageSize
     * @return
     */
    public static native String queryByIdAndRangeV2(int moduleType, String
            chatSessionId,
                                                    long timeOfUserAddGroup, int start, int pageSize, int filterCondition);

    /**
     * 聊天内容查询
     *
     * @return
     */
    public static native String queryByContentV2(int moduleType, String chatSessionId,
                                                 long timeOfUserAddGroup, int start, int pageSize, String
                                                         content);

    /**
     * 聊天内容查询 count
     *
     * @param chatSessionId
     * @param content
     * @return
     */
    public static native int queryCountByContent(int moduleType, long chatSessionId,
                                                 String content);


    /**
     * Takes an int groupId and idx instead of V2's long groupId, msgOffset and isAscending;
     * casting a long group id to int for this call keeps only its low 32 bits.
     */
    public static native String getGroupMessageList(int groupId,
                                                    int idx,
                                                    long timeOfUserAddGroup);


    /**
     * Has no return value, so the message list can reach the caller only through callBack.
     */
    public static native void getGroupMessageListAsynV2(long groupId,
                                                        long timeOfUserAddGroup,
                                                        int msgOffset,
                                                        boolean isAscending,
                                                        ICallBack callBack);

    /**
     * Callback form of getGroupMessageList, with the same int groupId and idx.
     */
    public static native void getGroupMessageListAsyn(int groupId,
                                                      int idx,
                                                      long timeOfUserAddGroup,
                                                      ICallBack callBack);

    /**
     * Keyed by a long groupId, like the V2 list calls rather than the int-keyed
     * getGroupMessageList.
     */
    public static native int getGroupMessageNum(long groupId);

    /**
     * Pairs with cancelTopSessionV2 over the same two arguments; both are void with no callback,
     * so no status comes back to the caller.
     */
    public static native void topSessionV2(String chatSessionId, long timeOfUserAddGroup);

    public static native void cancelTopSessionV2(String chatSessionId, long timeOfUserAddGroup);

    /**
     * Same argument pair as the top-session calls; V3 below takes chatSessionId3Tuple and a jid
     * instead of timeOfUserAddGroup.
     */
    public static native void cleanUnreadStatusV2(String chatSessionId, long timeOfUserAddGroup);

    public static native void cleanUnreadStatusV3(String chatSessionId, String
            chatSessionId3Tuple, long jid);

    /**
     * The long startId matches the parameter of getMessageNum; V3 replaces it with a jid and adds
     * chatSessionId3Tuple.
     */
    public static native void deleteChatSessionV2(String chatSessionId, int
            moduleType, long startId,
                                                  boolean isDeleteMessage);

    public static native void deleteChatSessionV3(String chatSessionId,
                                                  String chatSessionId3Tuple,
                                                  int moduleType, long jid,
                                                  boolean isDeleteMessage);

    /**
     * Identifies the message by a String messageId, unlike the int ids of readMessage, getMessage
     * and deleteMessage, and reports its result only through callBack.
     */
    public static native void withDrawGroupMessageById(int moduleType, String messageId, ICallBack callBack);

}
