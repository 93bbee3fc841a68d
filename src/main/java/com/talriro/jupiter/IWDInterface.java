/*
 * Declares the operations that callers reach through this binder interface, plus the Stub base
 * that a local implementation extends. Many operations come in two shapes: a void method that
 * answers through an ICallBack, and a Sync twin that returns a String directly. Message sends
 * report each step through IMessageSendCallBack instead. The system, room, channel-status and chat
 * listeners each have an unregister method that takes no argument. Callers get an instance through
 * Stub.asInterface, and every method declares RemoteException, which they must catch.
 */
package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the ":push" service (WDService), written from its implementation
 * {@link com.talriro.jupiter.core.WDInterfaceStub} and its callers; the .aidl it came from is not in
 * the tree. Only the in-process path is kept: asInterface hands back the local stub.
 */
public interface IWDInterface extends IInterface {

    /**
     * Returns the status as an int at once; registerChannelStatusListener below has changes pushed
     * to a listener instead.
     */
    int getCurrentChannelStatus() throws RemoteException;
    /**
     * Each register takes one listener object, while its unregister takes none, so an unregister
     * names no particular listener.
     */
    void registerSystemMessageListener(IWDSystemMessageListener listener) throws RemoteException;
    void unRegisterSystemMessageListener() throws RemoteException;
    void registerRoomMessageListener(IWDRoomMessageListener listener) throws RemoteException;
    void unRegisterRoomMessageListener() throws RemoteException;
    /**
     * The channel-status unregister is declared before its register; the chat listener's pair is
     * registerChatMessageListener and unRegisterMessageListener.
     */
    void unRegisterChannelStatusListener() throws RemoteException;
    void registerChannelStatusListener(IWDChannelStatusListener listener) throws RemoteException;
    void unRegisterMessageListener() throws RemoteException;
    void registerChatMessageListener(IWDMessageListener listener) throws RemoteException;
    void logEvent(String eventId, String attach, String start, String end) throws RemoteException;
    /**
     * Same as logEvent except for an extra long times after the event id.
     */
    void logEventWithTime(String eventId, long times, String attach, String start, String end) throws RemoteException;
    void commitToServer(String traceId) throws RemoteException;
    void close(String traceId) throws RemoteException;
    void drop(String traceId) throws RemoteException;
    long getAndUpdateTimeFromServer() throws RemoteException;
    void init(String initData) throws RemoteException;
    void unInit() throws RemoteException;
    void linkSting(int type) throws RemoteException;
    void stoplinkSting() throws RemoteException;
    /**
     * host and port are passed as strings.
     */
    void setLoginInfo(String userId, String token, String host, String port, String product) throws RemoteException;
    String getCurrentToken() throws RemoteException;
    String getCurrentUserId() throws RemoteException;
    void printLog(String tag, String fileName) throws RemoteException;
    /**
     * The ids go as a long array, and the answer comes back through the callback.
     */
    void getUserInfo(long[] userIds, ICallBack callBack) throws RemoteException;
    void login(String userId, String token, boolean isFirst, ICallBack callBack) throws RemoteException;
    void logout(ICallBack callBack) throws RemoteException;
    /**
     * The blocking form of logout: the answer is returned as a String instead of going to a
     * callback.
     */
    String logoutSync() throws RemoteException;
    /**
     * The server list pages by page and count and answers through a callback; getFriendList pages
     * by offset and count and returns at once.
     */
    void getFriendListFromServer(int page, int count,ICallBack callBack) throws RemoteException;
    String getFriendList(int offset, int count) throws RemoteException;
    String getFriendInfo(long userId) throws RemoteException;
    /**
     * deleteFriend, blockFriend, unblockFriend, addFriend, acceptFriend and rejectFriend each have
     * a Sync twin further down that takes the same arguments minus the callback and returns a
     * String.
     */
    void deleteFriend(long userId, ICallBack callBack) throws RemoteException;
    void blockFriend(long userId, ICallBack callBack) throws RemoteException;
    void unblockFriend(long userId, ICallBack callBack) throws RemoteException;
    void addFriend(long userId, String verifyMessage, long sourceType, int sourceInfo, ICallBack callBack) throws RemoteException;
    void acceptFriend(long userId, ICallBack callBack) throws RemoteException;
    void rejectFriend(long userId, ICallBack callBack) throws RemoteException;
    String getFriendApplicationList(int status, int offset) throws RemoteException;
    String getFriendApplicationStatus(long userId) throws RemoteException;
    int getMessageNum(long sessionId) throws RemoteException;
    String getCurrentLatestMessage(long sessionId) throws RemoteException;
    /**
     * The list versions differ by paging: V2 and V4 use offset and count, V3 an anchor of
     * createDate and createTime with a count and a direct flag, and V5 a pageSize with a start
     * flag inside a bizType and subBizType.
     */
    String getMessageListV2(int offset, int count, String toUserId, long ownerId) throws RemoteException;
    String getMessageListV3(String toUserId, long createDate,long createTime, int count, boolean direct) throws RemoteException;
    String getPictureMsgList(String toUserId, int ownerId, long createDate,long createTime, int count, boolean direct) throws RemoteException;
    String getMessageListV4(int offset, int count, String toUserId, String subBizType, long ownerId) throws RemoteException;
    String getMessageListV5(String bizType, String subBizType, long sessionId, long ownerId, int pageSize, boolean start) throws RemoteException;
    /**
     * The group lists page either by offset and count or by ownerId, pageSize and start; each Asyn
     * form takes the same arguments plus a callback.
     */
    String getGroupMessageList(int offset, int count, long sessionId) throws RemoteException;
    String getGroupMessageListV2(long sessionId, long ownerId, int pageSize, boolean start) throws RemoteException;
    int getGroupMessageNum(long sessionId) throws RemoteException;
    String getGroupNoticeSystemMessageList(int offset, int count) throws RemoteException;
    void getGroupMessageListAsyn(int offset, int count, long sessionId, ICallBack callBack) throws RemoteException;
    void getGroupMessageListAsynV2(long sessionId, long ownerId, int pageSize, boolean start, ICallBack callBack) throws RemoteException;
    String getLastMessage() throws RemoteException;
    void withDrawGroupMessageById(int msgId, String eventId, ICallBack callBack) throws RemoteException;
    String queryMsgListByIdAndRangeV2(int pageSize, String toUserId, long ownerId, int type, int msgId, int anchorMsgId) throws RemoteException;
    String queryMyGroupList(int offset, String toUserId) throws RemoteException;
    String getMyGroupList(int groupType, int offset, int count) throws RemoteException;
    /**
     * Group filters come either as int group types or as String biz types; the query forms take a
     * toUserId string, and the get forms page by offset and count.
     */
    String queryMyGroupListByKeyWordsAndGTypes(String toUserId, int[] groupTypes) throws RemoteException;
    String getMyGroupListByGTypes(int[] groupTypes, int offset, int count) throws RemoteException;
    String queryMyGroupListByKeyWordsAndBizTypes(String toUserId, String[] groups) throws RemoteException;
    String getMyGroupListByBizTypes(String[] groups, int offset, int count) throws RemoteException;
    int getMyGroupNumber(int groupType) throws RemoteException;
    /**
     * The two server lookups share one signature: a long groupId and a callback.
     */
    void getGroupInfoFromServer(long groupId, ICallBack callBack) throws RemoteException;
    void getGroupInfoFromServerAsyn(long groupId,ICallBack callBack) throws RemoteException;
    void getGroupUserListFromServer(long channelId,long[] userIds, int order,int count, ICallBack callBack) throws RemoteException;
    String getGroupInfo(long groupId) throws RemoteException;
    void queryRelationshipGroupInformation(long groupId, ICallBack callBack) throws RemoteException;
    /**
     * Session lists come unfiltered, by bizType, or by bizType and subBizType; the clean and top
     * calls below also take a bizType and a session id.
     */
    String getLatestSessionListV2(String bizType) throws RemoteException;
    String getLatestSessionList() throws RemoteException;
    String getLatestSessionListV3(String bizType, String subBizType) throws RemoteException;
    void cleanSessionUnreadStatusV3(String bizType, String subBizType,long sessionId) throws RemoteException;
    void cleanSessionUnreadStatusV2(String bizType,long sessionId) throws RemoteException;
    void topSessionV2(String bizType, long sessionId) throws RemoteException;
    void cancelTopSessionV2(String bizType, long sessionId) throws RemoteException;
    /**
     * createMessage returns an int, and sendCreatedMessage takes an int msgId with a msgType; send
     * takes msgType, msgId and content in one call.
     */
    int createMessage(int msgType, String content) throws RemoteException;
    void sendCreatedMessage(int msgType, int msgId, ICallBack callBack) throws RemoteException;
    void send(int msgType,int msgId, String content, ICallBack callBack) throws RemoteException;
    /**
     * Unread counts are taken by bizType and session (V2), by bizType (V3), by bizType, subBizType
     * and session (V4), or by bizType and subBizType (V5).
     */
    int getUnReadMessageNumV2(String bizType, long sessionId) throws RemoteException;
    int getFirstUnReadAtMeMsg(long sessionId) throws RemoteException;
    int getUnReadMessageNumV3(String bizType) throws RemoteException;
    int getUnReadMessageNumV4(String bizType, String subBizType, long sessionId) throws RemoteException;
    int getUnReadMessageNumV5(String bizType, String subBizType) throws RemoteException;
    /**
     * Each group edit takes the long groupId first and answers through the callback;
     * updateGroupUserInfo adds the target userId and a long updateFlag.
     */
    void updateGroupAnnouncement(long groupId, String groupName, ICallBack callBack) throws RemoteException;
    void getGroupQRCode(long groupId,ICallBack callBack) throws RemoteException;
    void deleteUserFromGroup(long groupId, long[] userIds, ICallBack callBack) throws RemoteException;
    void updateGroupName(long groupId, String groupName, ICallBack callBack) throws RemoteException;
    void updateGroupInfo(long groupId, String groupName, String nickName, int isNickNameVisible, ICallBack callBack) throws RemoteException;
    void updateGroupUserInfo(long groupId, long userId, String userInfo, long updateFlag, ICallBack callBack) throws RemoteException;
    String getGroupUserList(long groupId,int order,int count) throws RemoteException;
    /**
     * Replies carry the answer as an int replyResult; entryApplyGroup and addUserToGroup carry an
     * int reason instead.
     */
    void replyEntryApplyGroup(long groupId,int replyResult,ICallBack callBack) throws RemoteException;
    void replyGroupInvitation(long groupId, int replyResult, ICallBack callBack) throws RemoteException;
    void entryApplyGroup(long groupId,int reason,ICallBack callBack) throws RemoteException;
    void addUserToGroup(long groupid, long[] userIds, int reason, ICallBack callBack) throws RemoteException;
    String getGroupUserInfo(long groupId,long userId) throws RemoteException;
    void quitGroup(long groupId, ICallBack callBack) throws RemoteException;
    void blockGroup(long groupId,ICallBack callBack) throws RemoteException;
    void unblockGroup(long groupId,ICallBack callBack) throws RemoteException;
    /**
     * Both create forms take the member ids as a long array; the biz form adds bizId and bizType
     * strings.
     */
    void createGroup(String groupName, long[] userIds, ICallBack callBack) throws RemoteException;
    void createGroupByBizTypeAndBizId(String groupName, String bizId,String bizType, long[] userIds, ICallBack callBack) throws RemoteException;
    /**
     * createCall, joinCallByRoomId, joinCall, endCall, getCallInfo, rejectCall and acceptCall each
     * have a callback form and a Sync form that returns a String; joinCallByRoomId takes a long
     * room id, joinCall a String one.
     */
    void createGroupCall(String groupId, ICallBack callBack) throws RemoteException;
    void createCall(String calleeId, ICallBack callBack) throws RemoteException;
    String createCallSync(String calleeId) throws RemoteException;
    void joinCallByRoomId(long roomId, ICallBack callBack) throws RemoteException;
    String joinCallByRoomIdSync(long roomId) throws RemoteException;
    void joinCall(String roomId, ICallBack callBack) throws RemoteException;
    String joinCallSync(String roomId) throws RemoteException;
    void endCall(String roomId, ICallBack callBack) throws RemoteException;
    String endCallSync(String roomId) throws RemoteException;
    void getCallInfo(String channelId, ICallBack callBack) throws RemoteException;
    String getCallInfoSync(String channelId) throws RemoteException;
    void rejectCall(String roomId, ICallBack callBack) throws RemoteException;
    String rejectCallSync(String roomId) throws RemoteException;
    void acceptCall(String channelInfo, ICallBack callBack) throws RemoteException;
    String acceptCallSync(String channelInfo) throws RemoteException;
    /**
     * Rooms are named by int ids, except in getRoomMsgListAsync, which takes a long offset and a
     * long roomId.
     */
    void createRoom(String interacter, ICallBack callBack) throws RemoteException;
    void enterRoom(int roomId, ICallBack callBack) throws RemoteException;
    void sendRoomMessage(String messageTemplate, ICallBack callBack) throws RemoteException;
    void exitRoom(int roomId, ICallBack callBack) throws RemoteException;
    void destroyRoom(int roomId, ICallBack callBack) throws RemoteException;
    void getRoomMsgListAsync(long offset, long roomId, int count, ICallBack callBack) throws RemoteException;
    void getRoomMemberList(int roomId, ICallBack callBack) throws RemoteException;
    String blockFriendSync(long userId) throws RemoteException;
    String acceptFriendSync(long userId) throws RemoteException;
    String addFriendSync(long userId, String verifyMessage, long sourceType, int sourceInfo) throws RemoteException;
    String deleteFriendSync(long userId) throws RemoteException;
    String rejectFriendSync(long userId) throws RemoteException;
    String unblockFriendSync(long userId) throws RemoteException;
    void audioVideoTransform(String channelId, ICallBack callBack) throws RemoteException;
    /**
     * The notices send a data string; only videoMemberStatusNotice has a Sync twin.
     */
    void videoNetStatusNotice(String data, ICallBack callBack) throws RemoteException;
    /**
     * A single setter, with no matching remove method in this interface.
     */
    void setTraceDataListener(IWDTraceDataListener listener) throws RemoteException;
    void videoMemberStatusNotice(String data, ICallBack callBack) throws RemoteException;
    String videoMemberStatusNoticeSync(String data) throws RemoteException;
    void onForeground(boolean isForeground) throws RemoteException;
    /**
     * sendFamilyDoctorMsgSync further down takes the same message string and returns a String.
     */
    void sendFamilyDoctorMsg(String message,ICallBack callBack) throws RemoteException;
    void subscribeOnlineNotice(String message,ICallBack callBack) throws RemoteException;
    void unSubscribeOnlineNotice(String message,ICallBack callBack) throws RemoteException;
    String getGroupUserListByRole(long groupId, int role) throws RemoteException;
    void getUserIsOnlineFromHttp(long userId, String bizType, String subBizType, ICallBack callBack) throws RemoteException;
    void killSelf() throws RemoteException;
    /**
     * V2 names the session by toUserId, V3 by bizType and subBizType; both take isGroup as an int
     * and a flag for clearing the session.
     */
    void deleteChatSessionV2(String toUserId, int isGroup, long ownerId, boolean isClearSession) throws RemoteException;
    void deleteChatSessionV3(String bizType, String subBizType, int isGroup, long ownerId, boolean isClearSession) throws RemoteException;
    void getNotDisturbMode(String bizType, String subBizType, ICallBack callBack) throws RemoteException;
    void setNotDisturbMode(boolean flag, String bizType, String subBizType, ICallBack callBack) throws RemoteException;
    /**
     * The sends report through IMessageSendCallBack; sendMsgAgainByMsgId takes an int localId, as
     * onSendStatusUpdate reports one.
     */
    void sendContent(int toUserId, String content, IMessageSendCallBack resultCallBack) throws RemoteException;
    void sendFileMsg(int toUserId, int type, String filePath, IMessageSendCallBack resultCallBack) throws RemoteException;
    void sendMsgAgainByMsgId(int toUserId, int localId, IMessageSendCallBack resultCallBack) throws RemoteException;
    String sendFamilyDoctorMsgSync(String message) throws RemoteException;
    void sendBizCustomChatMsg(String customChatMsg,ICallBack callBack) throws RemoteException;
    /**
     * Returns a String page for a keyword search; queryCountByContent returns an int count for a
     * type, a channel and the keywords.
     */
    String queryMsgListByKeywordsV2(int pageSize, String toUserId, long ownerId, int type, int msgId, String keywords) throws RemoteException;
    int queryCountByContent(int type, long channelId,String keywords) throws RemoteException;
    String findMsgByMsgId(int toUserId, int type) throws RemoteException;
    int getGroupUserNumber(long channelId) throws RemoteException;
    /**
     * Returns an int; deleteMessage and readMessage take the same msgId and type pair and return
     * nothing.
     */
    int updateMessage(int msgId, int type, String content) throws RemoteException;
    void deleteMessage(int msgId, int type) throws RemoteException;
    /**
     * ownerId and sendTime go as strings here, msgId as a long and direction as a boolean.
     */
    int saveLocalMessageV2(int toUserId, String ownerId, String sendTime, long msgId, String extraInfo, boolean direction) throws RemoteException;
    String getGroupNoticeSystemMessageList_V2(int offset, int count) throws RemoteException;
    void updateGroupSystemNoticeExternContent(long noticeId, String externContent) throws RemoteException;
    void readMessage(int msgId, int type) throws RemoteException;
    /**
     * Takes a roomId string, while createGroupCall above takes a groupId.
     */
    String createGroupCallSync(String roomId) throws RemoteException;

    /**
     * Implements none of the operations, so a concrete subclass must supply them all; its
     * constructor registers the descriptor that queryLocalInterface matches.
     */
    abstract class Stub extends Binder implements IWDInterface {
        /**
         * The same constant is used by attachInterface and asInterface, so both look up the
         * interface under one name.
         */
        private static final String DESCRIPTOR = "com.talriro.jupiter.IWDInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWDInterface asInterface(IBinder obj) {
            // queryLocalInterface returns the object only for a binder made in this process under
            // this descriptor; for any other binder the result is null, so callers must check it.
            return obj == null ? null : (IWDInterface) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so the object passed out and the one asInterface returns
            // are the same.
            return this;
        }
    }
}
