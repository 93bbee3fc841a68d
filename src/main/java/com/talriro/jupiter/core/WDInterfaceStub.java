/*
 * Implements the binder side of IWDInterface. Each incoming IPC call becomes a call on a native
 * manager, on MsgPushManager, on a local manager, or an HTTP POST. Most methods pass their
 * arguments on unchanged and hand the caller's ICallBack to the native layer, which reports
 * results as strings. The *Sync variants and logoutSync wrap those callback calls in a lock and
 * condition made for each call, and block the binder thread for up to TIME_OUT seconds. init
 * stores the parsed config in WDService.mConfigInner. The three HTTP methods read that config to
 * pick a server, and sign requests with the token saved by login or setLoginInfo; with no config
 * they only send a failure reply or log.
 */
package com.talriro.jupiter.core;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.IMessageSendCallBack;
import com.talriro.jupiter.IWDChannelStatusListener;
import com.talriro.jupiter.IWDInterface;
import com.talriro.jupiter.IWDMessageListener;
import com.talriro.jupiter.IWDRoomMessageListener;
import com.talriro.jupiter.IWDSystemMessageListener;
import com.talriro.jupiter.IWDTraceDataListener;
import com.talriro.jupiter._native.WDNativeBizChatManager;
import com.talriro.jupiter._native.WDNativeCallManager;
import com.talriro.jupiter._native.WDNativeChatManager;
import com.talriro.jupiter._native.WDNativeFriendshipManager;
import com.talriro.jupiter._native.WDNativeGroupManager;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter._native.WDNativeRoomManger;
import com.talriro.jupiter._native.WDNativeTraceManager;
import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.http.OkHttpUtil;
import com.talriro.jupiter.http.callback.StringCallback;
import com.talriro.jupiter.local.LocalChatManager;
import com.talriro.jupiter.local.LocalMonitorManager;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.utils.MD5Utils;
import com.talriro.jupiter.utils.RSAUtil;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/*********************************************************************** 
 * 实现IPC的stub接口，主要负责将接口中的内容透传到jni层
 ***********************************************************************/
public class WDInterfaceStub extends IWDInterface.Stub {
	/**
	 * Tag for most log lines in this class; some HTTP log lines pass a literal tag instead.
	 */
	private static final String TAG = "WDInterfaceStub";
	/**
	 * Number of seconds each *Sync method and logoutSync waits for its native callback. After that
	 * it returns whatever reply has arrived, which is null if none has.
	 */
	private static final int TIME_OUT = 15;
	/**
	 * Not written by the *Sync methods or logoutSync; each of those calls keeps its own reply
	 * holder.
	 */
	private String resultData;
	/**
	 * Guards the WDNativeManager.init call so it runs once until unInit; later init calls still
	 * replace the config and retry the report uploads.
	 */
	private boolean isInited = false;

	/**
	 * Holds the channel status, the registered listeners, the context and the current user id and
	 * token. Every listener, status and user-info method here delegates to it. It is set once in
	 * the constructor and never reassigned.
	 */
	private MsgPushManager msgPushManager;

	/**
	 * Keeps the given manager with no null check, so a null argument only fails on the first call
	 * that delegates to it.
	 */
	public WDInterfaceStub(MsgPushManager msgPushManager) {
		this.msgPushManager = msgPushManager;
	}

	/**
	 * Reads the status from MsgPushManager alone; no native call is made.
	 */
	@Override
	public int getCurrentChannelStatus() throws RemoteException {
		return msgPushManager.getCurrentChannelStatus();
	}

	/**
	 * Each register method here only hands the listener to MsgPushManager, which keeps it for its
	 * own kind of pushed event; this class stores no listener itself.
	 */
	@Override
	public void registerSystemMessageListener(IWDSystemMessageListener listener) throws RemoteException {
		msgPushManager.registerSystemMessageListener(listener);
	}

	/**
	 * The unregister methods take no listener argument; each calls the matching unregister method
	 * on MsgPushManager.
	 */
	@Override
	public void unRegisterSystemMessageListener() throws RemoteException {
		msgPushManager.unRegisterSystemMessageListener();
	}

	@Override
	public void registerRoomMessageListener(IWDRoomMessageListener listener) throws RemoteException {
		msgPushManager.registerRoomMessageListener(listener);
	}

	@Override
	public void unRegisterRoomMessageListener() throws RemoteException {
		msgPushManager.unRegisterRoomMessageListener();
	}

	@Override
	public void unRegisterChannelStatusListener() throws RemoteException {
		msgPushManager.unRegisterChannelStatusListener();
	}

	@Override
	public void registerChannelStatusListener(IWDChannelStatusListener listener) throws RemoteException {
		msgPushManager.registerChannelStatusListener(listener);
	}

	/**
	 * Undoes registerChatMessageListener, because it calls unRegisterChatMessageListener even
	 * though its own name drops the word Chat.
	 */
	@Override
	public void unRegisterMessageListener() throws RemoteException {
		msgPushManager.unRegisterChatMessageListener();
	}

	@Override
	public void registerChatMessageListener(IWDMessageListener listener) throws RemoteException {
		msgPushManager.registerChatMessageListener(listener);
	}

	/**
	 * Trace events go straight to WDNativeTraceManager, and the attach, start and end strings are
	 * passed through without any parsing here.
	 */
	@Override
	public void logEvent(String eventId, String attach, String start, String end) throws RemoteException {
		WDNativeTraceManager.logEvent(eventId, attach, start, end);
	}

	@Override
	public void logEventWithTime(String eventId, long times, String attach, String start, String end) throws RemoteException {
		// Same as logEvent, plus a times value the caller supplies, passed through as a long.
		WDNativeTraceManager.logEventWithTime(eventId, times, attach, start, end);
	}

	/**
	 * The trace id ties this call to events logged earlier. This class keeps no trace state of its
	 * own, so close and drop below also rely only on the id.
	 */
	@Override
	public void commitToServer(String traceId) throws RemoteException {
		WDNativeTraceManager.commitToServer(traceId);
	}

	@Override
	public void close(String traceId) throws RemoteException {
		WDNativeTraceManager.close(traceId);
	}

	@Override
	public void drop(String traceId) throws RemoteException {
		WDNativeTraceManager.drop(traceId);
	}

	/**
	 * Returns the native server time as is; this class keeps no time value of its own.
	 */
	@Override
	public long getAndUpdateTimeFromServer() throws RemoteException {
		return WDNativeManager.getServerTime();
	}

	/**
	 * Accepts a new config on every call, but initialises the native layer only on the first
	 * successful call after construction or unInit.
	 */
	@Override
	public void init(String initData) throws RemoteException {
		// Logs the whole initData string at info level before anything is checked.
		Log.i(TAG, "init  >>>>> :" + initData);
		WDConfigInner config = new WDConfigInner().parse(initData);
		// A config without an ip ends the call before WDService.mConfigInner is replaced. Any
		// earlier config stays in force, and neither the re-upload nor the native init runs.
		if (TextUtils.isEmpty(config.ip)) {
			return; // 初始化参数有误
		}
		// The HTTP methods read this static field each time they are called. From here on they use
		// the new server settings and appId, even while the native layer still runs on the config
		// from its first init.
		WDService.mConfigInner = config;
		// 重传未上报成功的数据
		LocalMonitorManager.getInstance(msgPushManager.getCurrentContext()).reuploadNetStatusReports(msgPushManager.getCurrentContext());
		// The native layer is initialised only once until unInit, even when init is called
		// again with a different config.
		if (!isInited) {
			Log.i(TAG, "jni init" + initData);
			WDNativeManager.init(config);
			// Set only after native init returns. If that call throws, the flag stays false and
			// the next init call tries native init again.
			isInited = true;
		}

	}

	@Override
	public void unInit() throws RemoteException {
		Logs.logInfo(TAG, "start call jni unInit");
		// Resets isInited, so a later init call on this stub runs WDNativeManager.init again.
		WDNativeManager.unInit();
		// Cleared only after native unInit returns, so an exception there leaves the flag true and
		// a later init skips native init.
		isInited = false;
	}

	/**
	 * linkSting and stoplinkSting pass straight through; this class keeps no record of whether a
	 * link is active.
	 */
	@Override
	public void linkSting(int type) throws RemoteException {
		WDNativeManager.linkSting(type);
	}

	@Override
	public void stoplinkSting() throws RemoteException {
		WDNativeManager.stoplinkSting();
	}

	@Override
	public void setLoginInfo(String userId, String token, String host, String port, String product) throws RemoteException {
		// Only the user id is logged; the token is stored below but never written to the log.
		Logs.logInfo(TAG, "setLoginInfo  userId:" + userId);
		// Id and token are saved before the native call. getCurrentToken, and with it the sign and
		// authentication headers of the HTTP methods, therefore sees the new values even if the
		// native call throws.
		msgPushManager.saveCurrentLoginUserId(userId);
		msgPushManager.saveCurrentToken(token);
		WDNativeManager.setLoginInfo(userId, token, host, port, product);

	}

	@Override
	public String getCurrentToken() throws RemoteException {
		// Returns the token MsgPushManager saved in setLoginInfo or login; logout and logoutSync
		// call clearCurrentUserInfo on that manager.
		return msgPushManager.getCurrentUserToken();
	}

	@Override
	public String getCurrentUserId() throws RemoteException {
		return msgPushManager.getCurrentUserId();
	}

	@Override
	public void printLog(String tag, String fileName) throws RemoteException {
		// The second argument becomes the message text logged under the caller's tag.
		Logs.logInfo(tag, fileName);
	}

	@Override
	public void getUserInfo(long[] userIds, ICallBack callBack) throws RemoteException {
		// All ids go to native as one array, and the result reaches the caller through callBack
		// rather than as a return value.
		WDNativeFriendshipManager.getUserInfo(userIds, callBack);
	}

	@Override
	public void login(String userId, String token, boolean isFirst, ICallBack callBack) {
		// isFirst is logged under the label autoLogin and passed to native login unchanged.
		Logs.logInfo(TAG, "login  userId:" + userId + " autoLogin:" + isFirst);
		// Stored before native login, as in setLoginInfo, so later token reads return this token
		// whatever the login outcome reported to callBack.
		msgPushManager.saveCurrentLoginUserId(userId);
		msgPushManager.saveCurrentToken(token);
		WDNativeManager.login(userId, token, isFirst, callBack);

	}

	@Override
	public void logout(ICallBack callBack) throws RemoteException {
		// Local user info is cleared before the native logout starts. getCurrentUserId and
		// getCurrentToken stop returning the old values even if logout later reports failure.
		msgPushManager.clearCurrentUserInfo();
		WDNativeManager.logout(callBack);
	}

	@Override
	public String logoutSync() throws RemoteException {
		// Cleared first, as in logout, before the blocking wait begins.
		msgPushManager.clearCurrentUserInfo();
		// Waits on its own lock and condition, as the other *Sync methods do, for up to TIME_OUT
		// seconds for the logout callback.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			// The lock is taken before the native call. A callback on another thread then blocks
			// in lock() until await releases it, so the signal cannot come before this thread is
			// waiting.
			lock.lock();
			WDNativeManager.logout(new ICallBack.Stub() {

				@Override
				public void callback(String resultData) throws RemoteException {
					// The reply is written under the same lock, so the waiting thread sees it once
					// await returns.
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}

			});
			// Returns on signal, on a spurious wakeup or after TIME_OUT seconds; on timeout
			// result[0] is still null.
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releases the lock held since before the native call, since await takes it back
			// before returning. Without this, any later callback would block forever in lock().
			lock.unlock();
		}
		// A callback that arrives after the timeout still writes result[0], but by then nothing
		// reads it.
		return result[0];
	}

	@Override
	public void getFriendListFromServer( int page, int count,ICallBack callBack) throws RemoteException {
		// Paging by page and count, with the list delivered through callBack; getFriendList below
		// returns its list directly and pages by offset instead.
		WDNativeFriendshipManager.getFriendListFromServer( page, count,callBack);
	}

	@Override
	public String getFriendList(final int offset, final int count)  throws RemoteException {
		// The native string is returned in the binder reply, so the client blocks until the native
		// read finishes.
		return  WDNativeFriendshipManager.getFriendList(offset,count);
	}

	@Override
	public String getFriendInfo(final long userId) throws RemoteException {
		return WDNativeFriendshipManager.getFriendInfo(userId);
	}

	@Override
	public void deleteFriend(long userId, ICallBack callBack) throws RemoteException {
		// Passes the fixed value 0x01 as the middle native argument; deleteFriendSync passes the
		// same value.
		WDNativeFriendshipManager.deleteFriend(userId, 0x01, callBack);
	}

	@Override
	public void blockFriend(long userId, ICallBack callBack) throws RemoteException {
		WDNativeFriendshipManager.blockFriend(userId, callBack);
	}

	@Override
	public void unblockFriend(long userId, ICallBack callBack) throws RemoteException {
		WDNativeFriendshipManager.unblockFriend(userId, callBack);
	}

	@Override
	public void addFriend(long userId, String verifyMessage, long sourceType, int sourceInfo, ICallBack callBack) throws RemoteException {
		// All four friend-request values are passed on in the order received.
		WDNativeFriendshipManager.addFriend(userId, verifyMessage, sourceType, sourceInfo, callBack);
	}

	@Override
	public void acceptFriend(long userId, ICallBack callBack) throws RemoteException {
		WDNativeFriendshipManager.acceptFriend(userId, callBack);
	}

	@Override
	public void rejectFriend(long userId, ICallBack callBack) throws RemoteException {
		WDNativeFriendshipManager.rejectFriend(userId, callBack);
	}

	@Override
	public String getFriendApplicationList(int status, int offset)  throws RemoteException {
		// Only status and offset are passed; no count is given by this interface.
		return WDNativeFriendshipManager.getFriendApplicationList(status, offset);
	}

	@Override
	public String getFriendApplicationStatus(long userId)  throws RemoteException {
		return WDNativeFriendshipManager.getFriendApplicationStatus(userId);
	}

	/**
	 * Message count for one session, read from native as an int.
	 */
	@Override
	public int getMessageNum(long sessionId) throws RemoteException {
		return WDNativeChatManager.getMessageNum(sessionId);
	}

	@Override
	public String getCurrentLatestMessage(long sessionId)  throws RemoteException {
		// The interface name getCurrentLatestMessage maps to the native getLatestMessage.
		return WDNativeChatManager.getLatestMessage(sessionId);
	}

	/**
	 * The list reads page in different ways. V2 and V4 use offset and count, V3 and the picture
	 * list use a create date and time anchor plus a direction flag, and V5 uses a page size and a
	 * start flag. Each returns the native string unchanged.
	 */
	@Override
	public String getMessageListV2(int offset, int count, String toUserId, long ownerId) throws RemoteException {
		return WDNativeChatManager.getMessageListV2(offset, count, toUserId, ownerId);
	}

	@Override
	public String getMessageListV3(final String toUserId, final long createDate,final long createTime, final int count, final boolean direct) throws RemoteException {
		return WDNativeChatManager.getMessageListV3(toUserId,createDate,createTime,count,direct);
	}

	@Override
	public String getPictureMsgList(final String toUserId, int ownerId, final long createDate,final long createTime,
			final int count, final boolean direct) throws RemoteException {
		return WDNativeChatManager.getPictureMsgList( toUserId, ownerId,createDate,createTime,count,direct);
	}

	@Override
	public String getMessageListV4(int offset, int count, String toUserId, String subBizType, long ownerId) throws RemoteException {
		return WDNativeChatManager.getMessageListV4(offset, count, toUserId, subBizType, ownerId);
	}

	@Override
	public String getMessageListV5(String bizType, String subBizType, long sessionId, long ownerId, int pageSize, boolean start) throws RemoteException {
		return WDNativeChatManager.getMessageListV5(bizType, subBizType, sessionId, ownerId, pageSize, start);
	}

	/**
	 * Group message reads page by offset and count, while getGroupMessageListV2 uses page size and
	 * a start flag like the one-to-one V5.
	 */
	@Override
	public String getGroupMessageList(int offset, int count, long sessionId)  throws RemoteException {
		return  WDNativeChatManager.getGroupMessageList(offset,count,sessionId);
	}

	@Override
	public String getGroupMessageListV2(long sessionId, long ownerId, int pageSize, boolean start) throws RemoteException {
		return WDNativeChatManager.getGroupMessageListV2(sessionId, ownerId, pageSize, start);
	}

	@Override
	public int getGroupMessageNum(long sessionId) throws RemoteException {
		return WDNativeChatManager.getGroupMessageNum(sessionId);
	}
	
	@Override
	public String getGroupNoticeSystemMessageList(int offset, int count)  throws RemoteException {
		// Group system notices come from WDNativeGroupManager.queryGroupSystemNotice, not from the
		// chat manager.
		return  WDNativeGroupManager.queryGroupSystemNotice(offset,count);
	}

	/**
	 * The Asyn variants run the same group query but deliver the result through callBack instead
	 * of returning it.
	 */
	@Override
	public void getGroupMessageListAsyn(int offset, int count, long sessionId, ICallBack callBack) throws RemoteException {
		WDNativeChatManager.getGroupMessageListAsyn(offset, count, sessionId, callBack);
	}

	@Override
	public void getGroupMessageListAsynV2(final long sessionId, long ownerId, int pageSize, boolean start, ICallBack callBack) throws RemoteException {
		WDNativeChatManager.getGroupMessageListAsynV2(sessionId, ownerId, pageSize, start, callBack);
	}

	@Override
	public String getLastMessage() throws RemoteException {
		return WDNativeChatManager.getLastMessage();
	}

	@Override
	public void withDrawGroupMessageById(int msgId, String eventId, ICallBack callBack)
			throws RemoteException {
		// Passes the message id and event id to native; the withdraw outcome arrives through
		// callBack.
		WDNativeChatManager.withDrawGroupMessageById(msgId, eventId, callBack);
	}

	@Override
	public String queryMsgListByIdAndRangeV2(int pageSize, String toUserId, long ownerId, int type, int msgId, int anchorMsgId) throws RemoteException {
		// Maps to the native queryByIdAndRangeV2 with every argument in the same order.
		return WDNativeChatManager.queryByIdAndRangeV2(pageSize, toUserId, ownerId, type, msgId, anchorMsgId);
	}

	@Override
	public String queryMyGroupList( int offset, String toUserId) throws RemoteException {
		// Passes the offset, then the toUserId string, to the native query.
		return WDNativeGroupManager.queryMyGroupList(offset, toUserId);
	}

	@Override
	public String getMyGroupList(int groupType, int offset, int count) throws RemoteException {
		// The native call takes offset and count first and groupType last, so the interface order
		// (groupType, offset, count) is rearranged here.
		return WDNativeGroupManager.getMyGroupList(offset, count, groupType);
	}

	@Override
	public String queryMyGroupListByKeyWordsAndGTypes(String toUserId, final int[] groupTypes) throws RemoteException {
		// The V2 group calls filter by int group types and the V3 calls by string biz types. The
		// keyword searches put the type array first and toUserId last.
		return WDNativeGroupManager.queryMyGroupListV2(groupTypes, toUserId);
	}

	@Override
	public String getMyGroupListByGTypes(final int[] groupTypes, final int offset, final int count) throws RemoteException {
		return WDNativeGroupManager.getMyGroupListV2(groupTypes, offset, count);
	}

	@Override
	public String queryMyGroupListByKeyWordsAndBizTypes(String toUserId, String[] groups) throws RemoteException {
		return WDNativeGroupManager.queryMyGroupListV3(groups, toUserId);
	}

	@Override
	public String getMyGroupListByBizTypes(final String[] groups, final int offset, final int count)  throws RemoteException {
		return WDNativeGroupManager.getMyGroupListV3(groups, offset, count);
	}

	@Override
	public int getMyGroupNumber( int groupType)  throws RemoteException {
		return  WDNativeGroupManager.getMyGroupNumber(groupType);
	}

	@Override
	public void getGroupInfoFromServer(long groupId, ICallBack callBack) throws RemoteException {
		// Asks for group info through native, with the reply sent to callBack;
		// getGroupInfoFromServerAsyn below fetches the same kind of data over HTTP instead.
		WDNativeGroupManager.getGroupInfoFromServer(groupId, callBack);
	}

	/**
	 * Posts a body holding groupId to the group-info endpoint and passes the raw response body to
	 * callBack. A missing config, or a failure reported by OkHttpUtil, gives the failure JSON
	 * instead.
	 */
	@Override
	public void getGroupInfoFromServerAsyn(long groupId,ICallBack callBack) throws RemoteException {
		// Read once into a local, so the whole request uses one config even if init replaces the
		// static field meanwhile.
		final WDConfigInner wdConfigInner = WDService.mConfigInner;
        if (wdConfigInner != null){
            String url;
            // Picks the server. A non-empty echatApiServer wins, with the endpoint path appended;
            // otherwise deployNormalServer true selects the production host and false the test
            // host.
            if (!TextUtils.isEmpty(wdConfigInner.echatApiServer)) {  //配置的服务器
                url = wdConfigInner.echatApiServer + "/api/group/getGroupInfo.json";
            } else if (wdConfigInner.deployNormalServer) {  //正式环境
                url = "https://im-web.prod.example/api/group/getGroupInfo.json";
            }else {//测试环境
                url = "https://im-web.test.example/api/group/getGroupInfo.json";
            }
                Log.d("TAG", "getGroupInfoFromServerAsyn url:" + url);
                // With a literal key and a long value this put does not throw; the catch only
                // satisfies the checked exception.
                JSONObject jsonParams = new JSONObject();
                try {
                    jsonParams.put("groupId", groupId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The signed input is the exact body string, an underscore and the current token,
                // MD5-hashed. For body {"groupId":7} and token t the hash covers {"groupId":7}_t.
                // The body sent below must be this same string.
                String contentMD5 = MD5Utils.getMD5Format(jsonParams.toString() + "_" + getCurrentToken());
                String appsign = null;
                try {
                    // The MD5 text is RSA-encrypted with the public key string given to
                    // RSAUtil.getPublicKey, and the result becomes the sign header.
                    appsign = RSAUtil.encrypt(contentMD5, RSAUtil.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCEFIbO/lT79ci7fIZMeZpSiGzwcC7d5PEeeDTZ96qq9Wk5LghLMK7CYFJVOzmQCPm0jw2jcd80laIKdg+3MMUG5o4Y0zqmLWVqMiWQv588j2h4St3wpKE8HDC9bO0urKTpf1t8f+MWe3oVnXt77nuyAqmWEqzQDIeYT8KEmv0FwwIDAQAB"));
                    // Any newline in the encrypted text is removed, since OkHttp rejects header
                    // values that contain one.
                    appsign = appsign.replaceAll("(\n)","");
                    Log.d("TAG", "getGroupInfoFromServerAsyn appSign 2:" + appsign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                 // Sends the body used for the signature, with appid from the config, the token as
                 // authentication and the sign value. The outcome arrives through the
                 // StringCallback below, not as a return value.
                 OkHttpUtil.postString().url(url).content(jsonParams.toString())
                 .mediaType(MediaType.parse("application/json; charset=utf-8"))
                 .addHeader("Content-Type", "application/json")
                 .addHeader("appid", wdConfigInner.appId)
                 .addHeader("authentication", getCurrentToken())
                 .addHeader("sign", appsign)
                 .build()
                 .execute(new StringCallback()
                 {
                     // A failure reaches the client as {"f":false,"msg":"request failed"}, the
                     // same shape sent when no config exists, so callers check one failure form.
                     // The exception text is only logged.
                     @Override
                     public void onError(Call call, Exception e, int id)
                     {
                         JSONObject jsonError = new JSONObject();
                         try {
                             jsonError.put("f", false);
                             jsonError.put("msg", "request failed");
                             callBack.callback(jsonError.toString());
                         }catch (Exception ex){
                             ex.printStackTrace();
                         }
                         Log.d("WDInterfaceStub", "getGroupInfoFromServerAsyn onError:"+e.getMessage());
                     }

                     // The response body is handed over unchanged. A RemoteException, for example
                     // when the client's binder has died, is printed and dropped.
                     @Override
                     public void onResponse(String response, int id)
                     {
                         try {
                             callBack.callback(response);
                         }catch (RemoteException e){
                             e.printStackTrace();
                         }
                         Log.d("WDInterfaceStub", "getGroupInfoFromServerAsyn onResponse:"+response);
                     }
                 });
        }else {
            // Without a config no request is made, and the failure reply is sent at once on the
            // calling thread.
            JSONObject jsonRequestError = new JSONObject();
            try {
                jsonRequestError.put("f", false);
                jsonRequestError.put("msg", "request failed");
                callBack.callback(jsonRequestError.toString());
            }catch (Exception e){
                callBack.callback(jsonRequestError.toString());
            }
        }
	}

	@Override
	public void getGroupUserListFromServer(final long channelId,final long[] userIds, final int order,final int count, ICallBack callBack) throws RemoteException {
		// The channel id, user ids, order and count are passed through, and the list arrives
		// through callBack.
		WDNativeGroupManager.getGroupUserListFromServer(channelId,userIds,order,count,callBack);
	}

	@Override
	public String getGroupInfo(long groupId) throws RemoteException {
		// Reads group info from native and returns it directly, unlike the server calls above.
		return WDNativeGroupManager.getGroupInfo(groupId);
	}

	@Override
	public void queryRelationshipGroupInformation(long groupId, ICallBack callBack) throws RemoteException {
		// The interface name ends in Information, but it maps to the native
		// queryRelationshipGroupInfo.
		WDNativeGroupManager.queryRelationshipGroupInfo(groupId, callBack);
	}

	@Override
	public String getLatestSessionListV2(String bizType ) throws RemoteException {
		return WDNativeChatManager.getLatestSessionsV2(bizType);
	}
	
	/**
	 * The session lists narrow by stage: this one takes no filter, V2 filters by bizType, and V3
	 * by bizType and subBizType.
	 */
	@Override
	public String getLatestSessionList() throws RemoteException {
		return WDNativeChatManager.getLatestSessions();
	}

	@Override
	public String getLatestSessionListV3(String bizType , String subBizType) throws RemoteException {
		return WDNativeChatManager.getLatestSessionsV3(bizType ,subBizType);
	}
	
	@Override
	public void cleanSessionUnreadStatusV3(String bizType, String subBizType ,long sessionId) throws RemoteException {
		// Clears unread state for one session, keyed by bizType and subBizType here and by bizType
		// alone in V2.
		WDNativeChatManager.cleanUnreadStatusV3(bizType ,subBizType , sessionId);
	}
	
	@Override
	public void cleanSessionUnreadStatusV2(String bizType,long sessionId) throws RemoteException {
		WDNativeChatManager.cleanUnreadStatusV2(bizType,sessionId);
	}

	@Override
	public void topSessionV2(String bizType, long sessionId) throws RemoteException {
		WDNativeChatManager.topSessionV2(bizType, sessionId);;
	}

	@Override
	public void cancelTopSessionV2(String bizType, long sessionId) throws RemoteException {
		WDNativeChatManager.cancelTopSessionV2(bizType, sessionId);
	}

	@Override
	public int createMessage(int msgType, String content) throws RemoteException {
		// The int that native returns goes to the client unchanged.
		return WDNativeChatManager.createMessage(msgType, content);
	}

	@Override
	public void sendCreatedMessage(int msgType, int msgId, ICallBack callBack) throws RemoteException {
		// Passes msgType and msgId on; the send result arrives through callBack.
		WDNativeChatManager.sendCreatedMessage(msgType, msgId, callBack);
	}

	@Override
	public void send(int msgType,int msgId, String content, ICallBack callBack) throws RemoteException {
		WDNativeChatManager.send(msgId, content, callBack);
	}

	@Override
	public int getUnReadMessageNumV2(String bizType, long sessionId) throws RemoteException {
		// The unread counts use different keys. V2 uses bizType and session, V3 bizType alone, V4
		// bizType, subBizType and session, and V5 bizType and subBizType.
		return WDNativeChatManager.getUnReadMessageNumV2(bizType,sessionId);
	}
	
	@Override
	public int getFirstUnReadAtMeMsg(long sessionId) throws RemoteException {
		// Returns the int native gives for the session, with no check here.
		return WDNativeChatManager.getFirstUnReadAtMeMsg(sessionId);
	}

	@Override
	public int getUnReadMessageNumV3(String bizType) throws RemoteException {
		return WDNativeChatManager.getUnReadMessageNumV3(bizType);
	}
	
	@Override
	public int getUnReadMessageNumV4(String bizType, String subBizType, long sessionId) throws RemoteException {
		return WDNativeChatManager.getUnReadMessageNumV4(bizType, subBizType, sessionId);
	}
	@Override
	public int getUnReadMessageNumV5(String bizType, String subBizType) throws RemoteException {
		return WDNativeChatManager.getUnReadMessageNumV5(bizType, subBizType);
	}
	
	@Override
	public void updateGroupAnnouncement(long groupId, String groupName, ICallBack callBack)throws RemoteException {
		WDNativeGroupManager.updateGroupAnnouncement(groupId, groupName, callBack);
	}

	@Override
	public void getGroupQRCode( long groupId,ICallBack callBack)throws RemoteException {
		WDNativeGroupManager.getGroupQRCode(groupId, callBack);
	}

	/**
	 * Passes the whole id array in one call, with the outcome through callBack.
	 */
	@Override
	public void deleteUserFromGroup(long groupId, long[] userIds, ICallBack callBack)throws RemoteException {
		WDNativeGroupManager.deleteUserFromGroup(groupId, userIds, callBack);
	}

	@Override
	public void updateGroupName(long groupId, String groupName, ICallBack callBack) throws RemoteException {
		WDNativeGroupManager.updateGroupName(groupId, groupName, callBack);
	}

	@Override
	public void updateGroupInfo(long groupId, String groupName, String nickName, int isNickNameVisible, ICallBack callBack) throws RemoteException {
		// isNickNameVisible travels as an int, exactly as the caller gave it.
		WDNativeGroupManager.updateGroupInfo(groupId, groupName, nickName, isNickNameVisible, callBack);
	}

	@Override
	public void updateGroupUserInfo(long groupId, long userId, String userInfo, long updateFlag, ICallBack callBack) {
		// updateFlag is passed through as a long.
		WDNativeGroupManager.updateGroupUserInfo(groupId, userId, userInfo, updateFlag, callBack);
	}

	@Override
	public String getGroupUserList(long groupId,int order,int count)throws RemoteException {
		return WDNativeGroupManager.getGroupUserList(groupId,order,count);
	}
	
	@Override
	public void replyEntryApplyGroup(final long groupId,final int replyResult,ICallBack callBack)throws RemoteException {
		// The reply result for a join request goes to native as given; replyGroupInvitation below
		// does the same for invitations.
		WDNativeGroupManager.replyEntryApplyGroup(groupId,replyResult,callBack);
	}

	@Override
	public void replyGroupInvitation(long groupId, int replyResult, ICallBack callBack) throws RemoteException {
		WDNativeGroupManager.replyGroupInvitation(groupId, replyResult, callBack);
	}
	
	@Override
	public void entryApplyGroup( long groupId,int reason,ICallBack callBack)throws RemoteException {
		WDNativeGroupManager.entryApplyGroup(groupId, reason, callBack);
	}

	@Override
	public void addUserToGroup(long groupid, long[] userIds, int reason, ICallBack callBack) throws RemoteException {
		// The target user ids and the reason int are passed through together.
		WDNativeGroupManager.addUserToGroup(groupid, userIds, reason, callBack);
	}

	@Override
	public String getGroupUserInfo(long groupId,long userId)throws RemoteException {
		return WDNativeGroupManager.getGroupUserInfo(userId, groupId);
	}

	@Override
	public void quitGroup(long groupId, ICallBack callBack)throws RemoteException {
		WDNativeGroupManager.quitGroup(groupId, callBack);
	}

	@Override
	public void blockGroup( long groupId,ICallBack callBack)throws RemoteException {
		WDNativeGroupManager.blockGroup(groupId, callBack); 
	}
	
	@Override
	public void unblockGroup( long groupId,ICallBack callBack)throws RemoteException {
		 WDNativeGroupManager.unblockGroup(groupId, callBack);
	}

	@Override
	public void createGroup(String groupName, long[] userIds, ICallBack callBack) throws RemoteException {
		// createGroup sends only a name and members; createGroupByBizTypeAndBizId uses
		// createGroupV2, which also takes a biz id and biz type.
		WDNativeGroupManager.createGroup(groupName, userIds, callBack);
	}

	@Override
	public void createGroupByBizTypeAndBizId(String groupName, String bizId,String bizType, long[] userIds, ICallBack callBack) throws RemoteException {
		WDNativeGroupManager.createGroupV2(groupName, bizId, bizType, userIds, callBack);
	}
	
	@Override
	public void createGroupCall(String groupId, ICallBack callBack) throws RemoteException {
		// Logs the start of the request; the result reaches the caller's callBack straight from
		// native, without the wrapper createCall uses.
		Logs.logInfo(TAG, "createGroupCall", "start createGroupCall");
		WDNativeCallManager.createGroupCall(groupId, callBack);
	}

	@Override
	public void createCall(final String calleeId, final ICallBack callBack) throws RemoteException {
		Logs.logInfo(TAG, "createCall", "start createCall");
		// 非 Stub 的回调，asBinder 借用当前 stub 的 binder
		WDNativeCallManager.createCall(calleeId, new ICallBack() {
			@Override
			public IBinder asBinder() {
				return WDInterfaceStub.this;
			}

			@Override
			public void callback(String resultData) throws RemoteException {
				Logs.logInfo(TAG, "createCall", "createCall callback: " + resultData);
				callBack.callback(resultData);
			}
		});
	}

	@Override
	public String createCallSync(String calleeId) throws RemoteException {
		// Each sync call builds its own lock, condition and reply holder, so concurrent sync calls
		// never wait on each other's signal or read each other's reply.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			WDNativeCallManager.createCall(calleeId, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			// await() releases the lock while waiting and takes it back before returning. It
			// returns on signal, on a spurious wakeup or after TIME_OUT (15) seconds, and the
			// method then returns whatever result holds.
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}

	@Override
	public void joinCallByRoomId(long roomId, ICallBack callBack) throws RemoteException {
		WDNativeCallManager.joinCallByRoomId(roomId, callBack);
	}

	@Override
	public String joinCallByRoomIdSync(long roomId) throws RemoteException {
		// Uses the same lock-and-wait pattern as createCallSync, around joinCallByRoomId with a
		// numeric room id.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			WDNativeCallManager.joinCallByRoomId(roomId, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}

	@Override
	public void joinCall(final String roomId, final ICallBack callBack) throws RemoteException {
		Logs.logInfo(TAG, "joinCall", "start joinCall");
		WDNativeCallManager.joinCall(roomId, callBack);
	}

	@Override
	public String joinCallSync(String roomId) throws RemoteException {
		// Same wait pattern, around joinCall with a string room id.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			WDNativeCallManager.joinCall(roomId, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}

	@Override
	public void endCall(String roomId, ICallBack callBack) throws RemoteException {
		WDNativeCallManager.endCall(roomId, callBack);
	}

	@Override
	public String endCallSync(String roomId) throws RemoteException {
		// Same wait pattern, around endCall.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];

		try {
			lock.lock();
			WDNativeCallManager.endCall(roomId, new ICallBack.Stub() {

				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});

			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}

		return result[0];
	}

	@Override
	public void getCallInfo(String channelId, ICallBack callBack) throws RemoteException {
		WDNativeCallManager.getCallInfo(channelId, callBack);
	}

	@Override
	public String getCallInfoSync(String channelId) throws RemoteException {
		// Same wait pattern, around getCallInfo for one channel id.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];

		try {
			lock.lock();
			WDNativeCallManager.getCallInfo(channelId, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}

		return result[0];
	}

	@Override
	public void rejectCall(String roomId, ICallBack callBack) throws RemoteException {
		WDNativeCallManager.rejectCall(roomId, callBack);
	}

	@Override
	public String rejectCallSync(String roomId) throws RemoteException {
		// Same wait pattern, around rejectCall.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];

		try {
			lock.lock();
			WDNativeCallManager.rejectCall(roomId, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}

		return result[0];
	}

	@Override
	public void acceptCall(String channelInfo, ICallBack callBack) throws RemoteException {
		WDNativeCallManager.acceptCall(channelInfo, callBack);
	}

	@Override
	public String acceptCallSync(String channelInfo) throws RemoteException {
		// Same wait pattern, around acceptCall; channelInfo is passed through as one string.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];

		try {
			lock.lock();
			WDNativeCallManager.acceptCall(channelInfo, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}

		return result[0];
	}

	@Override
	public void createRoom(String interacter, ICallBack callBack) throws RemoteException {
		// Room calls go to WDNativeRoomManger and report through callBack.
		WDNativeRoomManger.createRoom(interacter, callBack);
	}

	@Override
	public void enterRoom(int roomId, ICallBack callBack) throws RemoteException {
		WDNativeRoomManger.enterRoom(roomId, callBack);
	}

	@Override
	public void sendRoomMessage(String messageTemplate, ICallBack callBack) throws RemoteException {
		WDNativeRoomManger.sendRoomMessage(messageTemplate, callBack);
	}

	@Override
	public void exitRoom(int roomId, ICallBack callBack) throws RemoteException {
		WDNativeRoomManger.exitRoom(roomId, callBack);
	}

	@Override
	public void destroyRoom(int roomId, ICallBack callBack) throws RemoteException {
		WDNativeRoomManger.destroyRoom(roomId, callBack);
	}

	@Override
	public void getRoomMsgListAsync(long offset, long roomId, int count, ICallBack callBack) throws RemoteException {
		// The native call takes roomId before offset, so the interface order is swapped here.
		WDNativeRoomManger.getRoomMsgListAsync(roomId, offset, count, callBack);
	}

	@Override
	public void getRoomMemberList(int roomId, ICallBack callBack) throws RemoteException{
		// The member list for the room arrives through callBack.
		WDNativeRoomManger.getRoomMemberList(roomId, callBack);
	}
	
	@Override
	public String blockFriendSync(long userId) throws RemoteException {
		// Same wait pattern as the call *Sync methods, around blockFriend; the friendship *Sync
		// methods that follow are built the same way.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			WDNativeFriendshipManager.blockFriend(userId, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}

	@Override
	public String acceptFriendSync(long userId) throws RemoteException {
		// Same wait pattern, around acceptFriend.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			WDNativeFriendshipManager.acceptFriend(userId, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}

	@Override
	public String addFriendSync(long userId, String verifyMessage, long sourceType, int sourceInfo) throws RemoteException {
		// Same wait pattern, around addFriend, with all four request values passed through.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			WDNativeFriendshipManager.addFriend(userId, verifyMessage, sourceType, sourceInfo, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}

	@Override
	public String deleteFriendSync(long userId) throws RemoteException {
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			// Passes the same fixed 0x01 as deleteFriend, so both paths make the same native
			// request.
			WDNativeFriendshipManager.deleteFriend(userId, 0x01, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}

	@Override
	public String rejectFriendSync(long userId) throws RemoteException {
		// Same wait pattern, around rejectFriend.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			WDNativeFriendshipManager.rejectFriend(userId, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}

	@Override
	public String unblockFriendSync(long userId) throws RemoteException {
		// Same wait pattern, around unblockFriend.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			WDNativeFriendshipManager.unblockFriend(userId, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}

	@Override
	public void audioVideoTransform(String channelId, ICallBack callBack) throws RemoteException {
		// Passes the channel id to native; the result comes back through callBack.
		WDNativeCallManager.audioVideoTransform(channelId, callBack);
	}

	@Override
	public void videoNetStatusNotice(String data, ICallBack callBack) throws RemoteException {
		WDNativeCallManager.videoNetStatusNotice(data, callBack);
	}

	@Override
	public void setTraceDataListener(IWDTraceDataListener listener) {
		// The listener goes to LocalMonitorManager, using the context from MsgPushManager, not to
		// the native trace manager.
		LocalMonitorManager.getInstance(msgPushManager.getCurrentContext()).setTraceDataListener(listener);
	}

	@Override
	public void videoMemberStatusNotice(String data, ICallBack callBack) throws RemoteException {
		WDNativeCallManager.videoMemberStatusNotice(data, callBack);
	}

	@Override
	public String videoMemberStatusNoticeSync(String data) throws RemoteException {
		// Same wait pattern, around videoMemberStatusNotice.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			WDNativeCallManager.videoMemberStatusNotice(data, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}

	@Override
	public void onForeground(boolean isForeground) throws RemoteException {
		// Native is told first, before any config check, so it learns the state even when
		// reporting is off or no config exists.
		WDNativeManager.onForeground(isForeground);
		// Holds "foreground" or "background", the status value sent in the report body.
		String ac_state;
		if (isForeground) {//判断app是处于前台还是后台
			ac_state = "foreground";
			Log.d(TAG, "onForeground 前台");
		} else {
			ac_state = "background";
			Log.d(TAG, "onForeground 后台");
		}
       //用户进出前台、后台回调
		final WDConfigInner wdConfigInner = WDService.mConfigInner;
		// A config with enableReportActivityState false stops here. A null config passes this
		// check and reaches the final else, which only logs.
		if (wdConfigInner != null && !wdConfigInner.enableReportActivityState) {//是否开启上报活跃状态
			Log.d(TAG, "onForeground is closed");
            return;
		}
        if (wdConfigInner != null) {
            String url;
            // Server choice follows the same order as getGroupInfoFromServerAsyn, with the
            // activity-state path.
            if (!TextUtils.isEmpty(wdConfigInner.echatApiServer)) {  //配置的服务器
                url = wdConfigInner.echatApiServer + "/api/user/reportActivityState.json";
            } else if (wdConfigInner.deployNormalServer) {  //正式环境
                url = "https://im-web.prod.example/api/user/reportActivityState.json";
            }else {//测试环境
                url = "https://im-web.test.example/api/user/reportActivityState.json";
            }
                Log.d(TAG, "onForeground url:" + url);
                Log.d(TAG, "onForeground status:" + ac_state);
                JSONObject jsonParams = new JSONObject();
                try {
                    // The body carries the saved user id, the state string and the device clock in
                    // milliseconds. Because clientTime changes, the signature changes with each
                    // report.
                    jsonParams.put("userId", getCurrentUserId());
                    jsonParams.put("status", ac_state);
                    jsonParams.put("clientTime", System.currentTimeMillis());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Signed the same way as the other HTTP calls: MD5 of the body, an underscore and
                // the token, then RSA.
                String contentMD5 = MD5Utils.getMD5Format(jsonParams.toString() + "_" + getCurrentToken());
                String appsign = null;
                try {
                    appsign = RSAUtil.encrypt(contentMD5, RSAUtil.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCEFIbO/lT79ci7fIZMeZpSiGzwcC7d5PEeeDTZ96qq9Wk5LghLMK7CYFJVOzmQCPm0jw2jcd80laIKdg+3MMUG5o4Y0zqmLWVqMiWQv588j2h4St3wpKE8HDC9bO0urKTpf1t8f+MWe3oVnXt77nuyAqmWEqzQDIeYT8KEmv0FwwIDAQAB"));
                    appsign = appsign.replaceAll("(\n)","");
                    Log.d("TAG", "onForeground appSign 2:" + appsign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            // This method has no client callback, so the result of the request is never returned
            // to the caller.
            OkHttpUtil.postString().url(url).content(jsonParams.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Content-Type", "application/json")
                    .addHeader("appid", wdConfigInner.appId)
                    .addHeader("authentication", getCurrentToken())
                    .addHeader("sign", appsign)
                    .build()
                    .execute(new StringCallback() {
                        // Failures are only written to both logs.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            JSONObject jsonError = new JSONObject();
                            Logs.logInfo(TAG, "onForeground onError:" + e.getMessage());
                            Log.d(TAG, "onForeground onError:" + e.getMessage());
                        }

                        // The response is only logged; nothing is parsed or stored.
                        @Override
                        public void onResponse(String response, int id) {
                            Logs.logInfo(TAG, "onForeground onResponse:" + response);
                            Log.d(TAG, "onForeground onResponse:" + response);

                        }
                    });
        }else {
            Log.d(TAG, "onForeground onError wdConfigInner is Null");
        }
	}

	@Override
	public void sendFamilyDoctorMsg(String message,ICallBack callBack) {
		// Maps to the native sendBizChatMsg; the result arrives through callBack.
		WDNativeBizChatManager.sendBizChatMsg( message,callBack);
	}	

	@Override
	public void subscribeOnlineNotice(String message,ICallBack callBack) throws RemoteException {
		// Subscribe and unsubscribe pass the message string and callBack to WDNativeBizChatManager
		// unchanged.
		WDNativeBizChatManager.subscribeOnlineNotice(message, callBack);
	}

	@Override
	public void unSubscribeOnlineNotice(String message,ICallBack callBack) throws RemoteException {
		WDNativeBizChatManager.unSubscribeOnlineNotice(message,callBack);
	}

	@Override
	public String getGroupUserListByRole(long groupId, int role) throws RemoteException {
		// Returns the native string for members of the group with the given role.
		return WDNativeGroupManager.getGroupUserListByRole(groupId, role);
	}

	/**
	 * Posts userId, bizType and subBizType to the online-users endpoint and passes the raw
	 * response to callBack. It signs, picks a server and reports failure the same way as
	 * getGroupInfoFromServerAsyn.
	 */
	@Override
	public void getUserIsOnlineFromHttp(final long userId, final String bizType, final String subBizType, final ICallBack callBack) throws RemoteException {
		final WDConfigInner wdConfigInner = WDService.mConfigInner;
        // A null config skips the request and sends the failure reply at once.
        if (wdConfigInner != null) {
            String url;
            if (!TextUtils.isEmpty(wdConfigInner.echatApiServer)) {  //配置的服务器
                url = wdConfigInner.echatApiServer + "/api/user/onlineUsers.json";
            } else if (wdConfigInner.deployNormalServer) {  //正式环境
                url = "https://im-web.prod.example/api/user/onlineUsers.json";
            }else {//测试环境
                url = "https://im-web.test.example/api/user/onlineUsers.json";
            }
                Log.d("TAG", "getUserIsOnlineFromHttp url:" + url);
                // The body string built here is both the one hashed and the one sent, so the
                // signature matches the bytes posted.
                JSONObject jsonParams = new JSONObject();
                try {
                    jsonParams.put("userId", userId);
                    jsonParams.put("bizType", bizType);
                    jsonParams.put("subBizType", subBizType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The token read here must match the authentication header below for the signature
                // to line up with it.
                String contentMD5 = MD5Utils.getMD5Format(jsonParams.toString() + "_" + getCurrentToken());
                String appsign = null;
                try {
                    appsign = RSAUtil.encrypt(contentMD5, RSAUtil.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCEFIbO/lT79ci7fIZMeZpSiGzwcC7d5PEeeDTZ96qq9Wk5LghLMK7CYFJVOzmQCPm0jw2jcd80laIKdg+3MMUG5o4Y0zqmLWVqMiWQv588j2h4St3wpKE8HDC9bO0urKTpf1t8f+MWe3oVnXt77nuyAqmWEqzQDIeYT8KEmv0FwwIDAQAB"));
                    // The sign is logged both before and after newlines are removed.
                    Log.d("WDInterfaceStub", "getUserIsOnlineFromHttp appSign:" + appsign);
                    appsign = appsign.replaceAll("(\n)", "");
                    Log.d("WDInterfaceStub", "getUserIsOnlineFromHttp appSign 2:" + appsign);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            OkHttpUtil.postString().url(url).content(jsonParams.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Content-Type", "application/json")
                    .addHeader("appid", wdConfigInner.appId)
                    .addHeader("authentication", getCurrentToken())
                    .addHeader("sign", appsign)
                    .build()
                    .execute(new StringCallback() {
                        // Sends the same failure JSON as the no-config branch, and logs the
                        // exception text.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            JSONObject jsonError = new JSONObject();
                            try {
                                jsonError.put("f", false);
                                jsonError.put("msg", "request failed");
                                callBack.callback(jsonError.toString());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Log.d("WDInterfaceStub", "getUserIsOnlineFromHttp onError:" + e.getMessage());
                        }

                        // The raw body goes to the caller; a RemoteException is printed and
                        // dropped.
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                callBack.callback(response);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            Log.d("WDInterfaceStub", "getUserIsOnlineFromHttp onResponse:" + response);

                        }
                    });
        }else {
            // With no config the failure reply goes out on the calling thread and no HTTP call is
            // made.
            JSONObject jsonRequestError = new JSONObject();
            try {
                jsonRequestError.put("f", false);
                jsonRequestError.put("msg", "request failed");
                callBack.callback(jsonRequestError.toString());
            }catch (Exception e){
                callBack.callback(jsonRequestError.toString());
            }
        }
	}

	@Override
	public void killSelf() throws RemoteException {
		// Ends the process that hosts this stub at once, and all in-memory state of that process
		// goes with it, including isInited and the native layer.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void deleteChatSessionV2(String toUserId, int isGroup, long ownerId, boolean isClearSession)
			throws RemoteException {
		// isGroup travels as an int, and isClearSession is passed on as given.
		WDNativeChatManager.deleteChatSessionV2(toUserId, isGroup, ownerId, isClearSession);
	}

	@Override
	public void deleteChatSessionV3(String bizType, String subBizType, int isGroup, long ownerId, boolean isClearSession)
			throws RemoteException {
		// The V3 delete keys the session by bizType and subBizType instead of a toUserId.
		WDNativeChatManager.deleteChatSessionV3(bizType, subBizType, isGroup, ownerId, isClearSession);
		
	}

	@Override
	public void getNotDisturbMode(String bizType, String subBizType, ICallBack callBack) throws RemoteException {
		// The do-not-disturb state arrives through callBack; setNotDisturbMode below passes the
		// flag the same way.
		WDNativeBizChatManager.getNotDisturbMode(bizType, subBizType, callBack);
	}

	@Override
	public void setNotDisturbMode(boolean flag, String bizType, String subBizType, ICallBack callBack)throws RemoteException {
		 WDNativeBizChatManager.setNotDisturbMode(flag, bizType, subBizType, callBack);
	}

	@Override
	public void sendContent(int toUserId, String content, IMessageSendCallBack resultCallBack) throws RemoteException {
		// Local sends go through the LocalChatManager singleton and report through
		// IMessageSendCallBack, not ICallBack.
		LocalChatManager.getInstance().sendContentMsg(toUserId, content, resultCallBack);
	}

	@Override
	public void sendFileMsg(int toUserId, int type, String filePath, IMessageSendCallBack resultCallBack)
			throws RemoteException {
		LocalChatManager.getInstance().sendFileMsg(toUserId, type, filePath, resultCallBack);
	}

	@Override
	public void sendMsgAgainByMsgId(int toUserId, int localId, IMessageSendCallBack resultCallBack)
			throws RemoteException {
		LocalChatManager.getInstance().sendMsgAgainByMsgId(toUserId, localId, resultCallBack);
	}

	@Override
	public String sendFamilyDoctorMsgSync(final String message) {
		// Same wait pattern, around sendBizChatMsg; unlike most methods here it declares no
		// RemoteException.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			WDNativeBizChatManager.sendBizChatMsg(message, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}

	@Override
	public void sendBizCustomChatMsg(String customChatMsg,ICallBack callBack) throws RemoteException {
		// Passes the custom message string to WDNativeBizChatManager.sendBizCustomChatMsg
		// unchanged.
		WDNativeBizChatManager.sendBizCustomChatMsg(customChatMsg,callBack);
	}

	@Override
	public String queryMsgListByKeywordsV2(int pageSize, String toUserId, long ownerId, int type, int msgId,
			String keywords) throws RemoteException {
		// Maps to the native queryByContentV2 with the same argument order, keywords last.
		return WDNativeChatManager.queryByContentV2(pageSize, toUserId, ownerId, type, msgId, keywords);
	}

	@Override
	public int queryCountByContent(final int type, final long channelId,final String keywords) throws RemoteException {
		// Returns the native int match count for the keywords in the channel.
		return WDNativeChatManager.queryCountByContent(type, channelId, keywords);
	}

	@Override
	public String findMsgByMsgId(int toUserId, int type)
			throws RemoteException {
		// The interface name findMsgByMsgId maps to the native getMessage, with both arguments
		// passed through.
		return WDNativeChatManager.getMessage(toUserId, type);
	}

	@Override
	public int getGroupUserNumber(final long channelId) throws RemoteException {
		return WDNativeGroupManager.getGroupUserNumber(channelId);
	}

	@Override
	public int updateMessage(int msgId, int type, String content) throws RemoteException {
		// Returns the int from native updateMessage unchanged.
		return WDNativeChatManager.updateMessage(msgId, type, content);
	}

	@Override
	public void deleteMessage(int msgId, int type) throws RemoteException {
		WDNativeChatManager.deleteMessage(msgId, type);
	}

	@Override
	public int saveLocalMessageV2(int toUserId, String ownerId, String sendTime, long msgId, String extraInfo,
			boolean direction) throws RemoteException {
		// The six values are passed in the order received, and the native int result is returned.
		return WDNativeChatManager.saveLocalMessageV2(toUserId, ownerId, sendTime, msgId, extraInfo, direction);
	}

	@Override
	public String getGroupNoticeSystemMessageList_V2(final int offset, final int count) throws RemoteException {
		// The V2 notice list maps to queryGroupSystemNoticeV2 and keeps offset-and-count paging.
		return WDNativeGroupManager.queryGroupSystemNoticeV2(offset, count);
	}

	@Override
	public void updateGroupSystemNoticeExternContent(long noticeId, String externContent) throws RemoteException {
		// Stores the extra content for one notice through native; nothing is returned.
		WDNativeGroupManager.updateGroupSystemNoticeExternContent(noticeId, externContent);
	}

	@Override
	public void readMessage(int msgId, int type) throws RemoteException {
		// Passes the message id and type to native readMessage.
		WDNativeChatManager.readMessage(msgId, type);
	}

	@Override
	public String createGroupCallSync(String roomId) throws RemoteException {
		// Same wait pattern, around createGroupCall, the native call that createGroupCall above
		// makes without waiting.
		final ReentrantLock lock = new ReentrantLock();
		final Condition condition = lock.newCondition();
		final String[] result = new String[1];
		try {
			lock.lock();
			WDNativeCallManager.createGroupCall(roomId, new ICallBack.Stub() {
				@Override
				public void callback(String resultData) throws RemoteException {
					lock.lock();
					result[0] = resultData;
					condition.signal();
					lock.unlock();
				}
			});
			condition.await(TIME_OUT, TimeUnit.SECONDS);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			lock.unlock();
		}
		return result[0];
	}
}
