/*
 * Exposes message and chat-session operations of a remote service through one shared manager
 * instance. Each remote operation first calls checkBinder(), which is inherited from IManager, and
 * only then forwards its arguments to the binder held by BinderManager. If the check fails, a
 * required key is null, or the remote call throws, the method returns null or -1, or does nothing.
 * Query methods get JSON text back from the binder and turn it into WDMessage, LatestMessage or
 * response objects with Gson. The async variants pass the JSON to callbackResult when the remote
 * side calls back. Many operations come as overloads, and each overload maps to a different
 * numbered remote method with a different set of keys.
 */
package com.talriro.jupiter.client;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.response.GetMessageListResponse;
import com.talriro.jupiter.response.LatestMessage;
import com.talriro.jupiter.response.LatestSessionListResponse;

import java.util.List;

/**
 * 文件名：WDMsgManager
 * 功能：消息相关操作
 */
public class WDMsgManager extends IManager{

    private static final String TAG = "WDMsgManager";
    /**
     * Created when the class is initialised, so getInstance returns this object without building a
     * new one.
     */
    private static WDMsgManager sInstance = new WDMsgManager();

    private WDMsgManager(){
    }

    /**
     * Returns the shared manager; the private constructor means this is the way callers obtain an
     * instance.
     */
    public static WDMsgManager getInstance(){
        if (sInstance == null){
            synchronized (WDMsgManager.class){
                sInstance = new WDMsgManager();
            }
        }

        return sInstance;
    }

    public void cancelTopSession(String sid, long rid) {
        // Unlike topSession, this also rejects a non-positive rid, so cancelTopSession("s", 0)
        // sends nothing to the remote side.
        if (sid==null || rid<=0) {
            return;
        }
        if (checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().cancelTopSessionV2(sid, rid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除会话未读消息数通知到服务器
     * @param sid
     */
    public void cleanSessionUnreadStatus(String sid, long rid){
        // A null sid returns before the binder is checked; rid is forwarded without validation.
        if (sid==null){
            return;
        }
        if (checkBinder()){
            try {
                BinderManager.getInstance().getBinder().cleanSessionUnreadStatusV2(sid,rid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * clean_msg is passed through to the remote call unchanged; only sid is validated here.
     */
    public void deleteChatSession(String sid, int type, long rid, boolean clean_msg) {
        if (sid==null){
            return;
        }
        if (checkBinder()){
            try {
                BinderManager.getInstance().getBinder().deleteChatSessionV2(sid, type, rid, clean_msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No argument checks are made here; type and msg_id go to the remote side exactly as given.
     */
    public void deleteMessage(int type, int msg_id) {
        if (checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().deleteMessage(type, msg_id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据消息id查询单个消息
     * @param msg_type
     * @param msg_id
     * @return
     */
    public WDMessage findMsgByMsgId(int msg_type, int msg_id){
        if (checkBinder()){
            try {
                String result = BinderManager.getInstance().getBinder().findMsgByMsgId(msg_type, msg_id);
                // A null result means the remote side found nothing, and the method falls through
                // to return null.
                if (result != null){
                    Log.d(TAG,"获取到消息信息：" + result);
                    // A new Gson instance is built for this call rather than using the inherited
                    // mGson.
                    return new Gson().fromJson(result, WDMessage.class);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
        return null;
    }
    /**
     * Returns null when the binder check fails or the call throws. Gson also yields null for null
     * or empty JSON, so an empty remote answer gives null too.
     */
    public LatestMessage getCurrentLatestMessage(long rid) {
        if (checkBinder()) {
            try {
                String result = BinderManager.getInstance().getBinder().getCurrentLatestMessage(rid);
                Log.d(TAG, "getCurrentLatestMessage result[" + result + "]");
                return new Gson().fromJson(result, LatestMessage.class);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 获取未读@消息起始id
     * @param rid
     * @return
     */
    public int getFirstUnReadAtMeMsg(long rid){
        // Any exception is caught, not only RemoteException, so every failure collapses to the -1
        // sentinel below.
        if (checkBinder()) {
            try {
                return BinderManager.getInstance().getBinder().getFirstUnReadAtMeMsg(rid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // -1 is the sentinel for "no binder or call failed", which callers must tell apart from
        // real message ids.
        return -1;
    }

    /**
     * Pages group messages starting at start_msg_id for num entries; the result is the list field
     * of GetMessageListResponse.
     */
    public List<WDMessage> getGroupMessageList(int start_msg_id, int num, long rid) {
        if (checkBinder()) {
            try {
                String result = BinderManager.getInstance().getBinder().getGroupMessageList(start_msg_id, num, rid);
                Log.d(TAG,"getGroupMessageList >>>" + result);
                // If result is null, Gson returns null and response.list throws a
                // NullPointerException. That is caught by the Exception handler, so the caller
                // receives null.
                GetMessageListResponse response = mGson.fromJson(result, GetMessageListResponse.class);
                return response.list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Results are delivered through callback rather than returned; the method itself returns as
     * soon as the remote request is issued.
     */
    public void getGroupMessageListAsync(int start_msg_id, int num, long rid, final
    ModuleCallBack<GetMessageListResponse> callback) {
        if (checkBinder()) {
            try {
                // The anonymous ICallBack.Stub is the object the remote side invokes, possibly
                // after this method has returned, with the JSON answer.
                BinderManager.getInstance().getBinder().getGroupMessageListAsyn(start_msg_id, num, rid, new ICallBack.Stub() {
                    @Override
                    public void callback(String result) throws RemoteException {
                        Log.d(TAG,"getGroupMessageListAsync result[" + result + "]");
                        // callbackResult, inherited from IManager, receives the raw JSON and the
                        // target class GetMessageListResponse for the user's callback.
                        callbackResult(callback, result, GetMessageListResponse.class);
                    }
                });
            } catch (RemoteException e) {
                // On a RemoteException the caller's callback is told through callbackError, so it
                // is not left waiting.
                e.printStackTrace();
                callbackError(callback);
            } catch (Exception e){
                Log.d(TAG,"getGroupMessageListAsync Exception[" + e.getMessage() +"]");
                e.printStackTrace();
            }

        }
    }

    /**
     * 获取群组消息总数
     * @return
     */
    public int getGroupMessageNum(long rid){
        if (checkBinder()){
            try {
                return BinderManager.getInstance().getBinder().getGroupMessageNum(rid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // -1 is returned when the binder check fails or any exception is raised by the call.
        return -1;
    }

    /**
     * 获取最后一条消息
     * @return
     */
    public LatestMessage getLastMessage(){
        if (checkBinder()){
            try {
                String result = BinderManager.getInstance().getBinder().getLastMessage();
                Log.d(TAG,"getLastMessage >>> " + result);
                // An empty or null answer skips parsing and leads to the null return below.
                if (!TextUtils.isEmpty(result)) {
                    return mGson.fromJson(result, LatestMessage.class);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 获取最近会话列表
     * @return
     */
    public List<LatestMessage> getLatestSessionList() {
        if (checkBinder()) {
            try {
                String result = BinderManager.getInstance().getBinder().getLatestSessionList();
                Log.d(TAG, "getLatestSessionList result[" + result + "]");
                // An empty answer is treated as "no sessions" and returns null, not an empty list.
                if (TextUtils.isEmpty(result)) {
                    return null;
                }

                // Only RemoteException is caught, so a Gson parse error on malformed text
                // propagates to the caller.
                LatestSessionListResponse response = new Gson().fromJson(result, LatestSessionListResponse.class);
                return response.list;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Pages messages of session sid starting at startMsgID for msg_num entries, through
     * getMessageListV2.
     */
    public List<WDMessage> getMessageList(int startMsgID, int msg_num, String sid, long rid) {
        if (checkBinder()) {
            try {
                String result = BinderManager.getInstance().getBinder().getMessageListV2(startMsgID, msg_num, sid, rid);
                // A null result makes response null; the resulting NullPointerException is caught
                // below and null is returned.
                GetMessageListResponse response = mGson.fromJson(result, GetMessageListResponse.class);
                return response.list;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 获取消息总数
     * @param rid
     * @return
     */
    public int getMessageNum(long rid){
        if (checkBinder()){
            try {
                // Only RemoteException is handled here; other runtime exceptions from the binder
                // reach the caller.
                return BinderManager.getInstance().getBinder().getMessageNum(rid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // -1 is the failure sentinel, distinct from a real count of zero.
        return -1;
    }

    /**
     * Returns the remote JSON text as is, without parsing it into message objects.
     */
    public String getPictureMsgList(String sid, int start_msg_id, long rid, long start_msg_time, int num, boolean is_asc){
        if (sid==null){
            return null;
        }
        if (checkBinder()){
            try {
                // Any exception is caught and turned into the null return below.
                return BinderManager.getInstance().getBinder().getPictureMsgList(sid, start_msg_id, rid, start_msg_time, num, is_asc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取未读消息数
     * @param sid
     * @return
     */
    public int getUnReadMessageNum(String sid, long rid){
        // A null sid returns -1 before any binder work.
        if (sid==null){
            return -1;
        }
        if (checkBinder()){
            try {
                return BinderManager.getInstance().getBinder().getUnReadMessageNumV2(sid, rid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return -1;

    }

    /**
     * Asks for a total across sessions by calling the same remote method as
     * getUnReadMessageNum(String, long), but with a fixed empty sid and rid -1 instead of caller
     * values.
     */
    public int getUnReadTotalMessageNum() {
        if (checkBinder()){
            try {
                return BinderManager.getInstance().getBinder().getUnReadMessageNumV2("", -1L);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * condition is forwarded unchanged; the count, or -1 on failure, comes straight from the
     * remote side.
     */
    public int queryCountByContent(int msg_type,long rid, String condition) {
        if (checkBinder()){
            try {
                return BinderManager.getInstance().getBinder().queryCountByContent(msg_type, rid, condition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Fetches up to count messages around ori_msg_id in session sid, in direction dir, through
     * queryMsgListByIdAndRangeV2.
     */
    public List<WDMessage> queryMsgListByIdAndRange(int msg_type, String sid, long rid, int dir
            , int count, int ori_msg_id) {
        if (sid==null){
            return null;
        }
        if (checkBinder()){
            try {
                String result =  BinderManager.getInstance().getBinder().queryMsgListByIdAndRangeV2(msg_type, sid, rid,
                        dir, count, ori_msg_id);
                Log.d(TAG,"queryMsgListByIdAndRange result[" + result + "]");
                // An empty answer returns null rather than an empty list.
                if (TextUtils.isEmpty(result)) {
                    return null;
                }

                // Only RemoteException is caught, so a parse failure here propagates to the
                // caller.
                GetMessageListResponse response = mGson.fromJson(result, GetMessageListResponse.class);
                return response.list;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same flow as queryMsgListByIdAndRange, but the remote query filters by keywords instead of
     * starting from a message id.
     */
    public List<WDMessage> queryMsgListByKeywords(int msg_type,String sid, long rid, int dir, int count, String keywords) {
        if (sid==null){
            return null;
        }
        if (checkBinder()){
            try {
                String result =  BinderManager.getInstance().getBinder().queryMsgListByKeywordsV2(msg_type,sid,rid,
                        dir,count,keywords);
                Log.d(TAG,"queryMsgListByKeywords result[" + result + "]");
                // An empty answer returns null; a non-empty one is parsed with the inherited
                // mGson.
                if (TextUtils.isEmpty(result)) {
                    return null;
                }

                GetMessageListResponse response = mGson.fromJson(result, GetMessageListResponse.class);
                return response.list;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将消息设置为已读
     * @param msg_id
     * @param msg_type
     */
    public void readMessage(int msg_id, int msg_type){
        if (checkBinder()){
            try {
                // The parameter order is swapped when forwarding: callers pass msg_id first, but
                // the remote method receives msg_type first.
                BinderManager.getInstance().getBinder().readMessage(msg_type, msg_id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shortcut for saveLocalMessage with isFront fixed to true.
     */
    public int saveLocaFrontlMsg(int msg_type, String sid, String nick_name, long time, String msg) {
        return saveLocalMessage(msg_type,sid,nick_name,time,msg,true);
    }

    /**
     * Returns the id the remote side gives the stored message, or -1 when sid is null, the binder
     * check fails or the call throws.
     */
    public int saveLocalMessage(int msg_type, String sid, String nick_name, long time, String msg, boolean isFront) {
        if (sid==null){
            return -1;
        }
        if (checkBinder()){
            try {
                return BinderManager.getInstance().getBinder().saveLocalMessageV2(msg_type, sid, nick_name, time, msg, isFront);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * Only sid is validated; unlike cancelTopSession, a zero or negative rid is forwarded.
     */
    public void topSession(String sid, long rid) {
        if (sid==null){
            return;
        }
        if (checkBinder()){
            try {
                BinderManager.getInstance().getBinder().topSessionV2(sid, rid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Overload that also sends peerId through cleanSessionUnreadStatusV3; peerId may be null,
     * because only sid is checked.
     */
    public void cleanSessionUnreadStatus(String sid, String peerId, long rid){
        if(sid==null){
            return;
        }
        if(checkBinder()){
            try {
                BinderManager.getInstance().getBinder().cleanSessionUnreadStatusV3(sid,peerId, rid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除会话
     * whole_sid:全局sid
     * local_sid:当前用户sid
     */

    public void deleteChatSession(String local_sid, String whole_sid, int type, long rid, boolean clean_msg){
        // Only local_sid is validated; whole_sid is forwarded even when null.
        if(local_sid==null){
            return;
        }
        if(checkBinder()){
            try {
                BinderManager.getInstance().getBinder().deleteChatSessionV3(local_sid,whole_sid,type,rid,clean_msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-key form that maps to getUnReadMessageNumV3; returns -1 on a null sid or any
     * RemoteException.
     */
    public int getUnReadMessageNum(String sid) {
        if(sid==null){
            return -1;
        }
        if (checkBinder()) {
            try {
                return BinderManager.getInstance().getBinder().getUnReadMessageNumV3(sid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Overload keyed by rid first, with a long start id and is_query_inside_msg, mapped to
     * getGroupMessageListV2. Any exception, including a null-result NullPointerException, yields
     * null.
     */
    public List<WDMessage> getGroupMessageList(long rid,long start_msg_id, int num, boolean is_query_inside_msg) {
        if (checkBinder()) {
            try {
                String result = BinderManager.getInstance().getBinder().getGroupMessageListV2(rid, start_msg_id, num, is_query_inside_msg);
                Log.d(TAG, "getGroupMessageList result[" + result + "]");
                GetMessageListResponse response = mGson.fromJson(result, GetMessageListResponse.class);
                return response.list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Async counterpart of the V2 group list query. Only RemoteException is caught, and it
     * triggers callbackError for the caller.
     */
    public void getGroupMessageListAsync(long rid, long start_msg_id, int num, boolean is_query_inside_msg, final
    ModuleCallBack<GetMessageListResponse> callback) {
        if (checkBinder()) {
            try {
                BinderManager.getInstance().getBinder().getGroupMessageListAsynV2(rid,start_msg_id,num,is_query_inside_msg,new ICallBack.Stub() {
                    @Override
                    public void callback(String result) throws RemoteException {
                        Log.d(TAG, "getGroupMessageListAsync result[" + result + "]");
                        callbackResult(callback, result, GetMessageListResponse.class);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
                callbackError(callback);
            }
        }
    }

    /**
     * Message page for the pair sid and local_sid filtered by msg_type, mapped to
     * getMessageListV4; failures of any kind return null.
     */
    public List<WDMessage> getMessageList(int msg_type, int start_msg_id, String sid, String local_sid, long rid) {
        if (checkBinder()) {
            try {
                String result = BinderManager.getInstance().getBinder().getMessageListV4(msg_type,start_msg_id, sid, local_sid, rid);
                GetMessageListResponse response = mGson.fromJson(result, GetMessageListResponse.class);
                return response.list;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only appId is checked for null; local_sid is forwarded as given to getUnReadMessageNumV4.
     */
    public int getUnReadMessageNum(String appId, String local_sid, long rid) {
        if (appId==null) {
            return -1;
        }
        if (checkBinder()) {
            try {
                return BinderManager.getInstance().getBinder().getUnReadMessageNumV4(appId,local_sid, rid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Same flow as getLatestSessionList() but keyed by pi through getLatestSessionListV2. An empty
     * answer returns null.
     */
    public List<LatestMessage> getLatestSessionList(String pi) {
        if (checkBinder()) {
            try {
                String result = BinderManager.getInstance().getBinder().getLatestSessionListV2(pi);
                Log.d(TAG, "getLatestSessionList result[" + result + "]");
                if (TextUtils.isEmpty(result)) {
                    return null;
                }

                LatestSessionListResponse response = new Gson().fromJson(result, LatestSessionListResponse.class);
                return response.list;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Time-based paging: starts at start_msg_time and reads msg_num entries in the order given by
     * is_asc, through getMessageListV3.
     */
    public List<WDMessage> getMessageList(String sid, long rid, long start_msg_time, int msg_num, boolean is_asc) {
        if (checkBinder()) {
            try {
                String result = BinderManager.getInstance().getBinder().getMessageListV3(sid,rid,start_msg_time, msg_num, is_asc);
                GetMessageListResponse response = mGson.fromJson(result, GetMessageListResponse.class);
                return response.list;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取最近会话列表
     * @param appId
     * @param pi
     * @return
     */

    public List<LatestMessage> getLatestSessionList(String appId, String pi) {
        // Variant keyed by appId and pi through getLatestSessionListV3. Only RemoteException is
        // caught, so a parse error propagates.
        if (checkBinder()) {
            try {
                String result = BinderManager.getInstance().getBinder().getLatestSessionListV3(appId, pi);
                Log.d(TAG, "getLatestSessionList result[" + result + "]");
                if (TextUtils.isEmpty(result)) {
                    return null;
                }

                LatestSessionListResponse response = new Gson().fromJson(result, LatestSessionListResponse.class);
                return response.list;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Time-based paging for the localSid and peerId pair through getMessageListV5; any exception
     * returns null.
     */
    public List<WDMessage> getMessageList(String localSid, String peerId, long rid,long startMsgTime,
                                          int num, boolean isAsc) {
        if (checkBinder()) {
            try {
                String result = BinderManager.getInstance().getBinder().getMessageListV5(localSid, peerId, rid, startMsgTime, num,isAsc);
                GetMessageListResponse response = mGson.fromJson(result, GetMessageListResponse.class);
                return response.list;
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Only appId is null-checked; sid is forwarded as given to getUnReadMessageNumV5.
     */
    public int getUnReadMessageNum(String appId, String sid) {
        if (appId==null) {
            return -1;
        }
        if (checkBinder()) {
            try {
                return BinderManager.getInstance().getBinder().getUnReadMessageNumV5(appId, sid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
}
