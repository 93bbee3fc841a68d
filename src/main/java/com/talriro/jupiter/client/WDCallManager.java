/*
 * Exposes call control to client code by forwarding JSON requests to a remote service reached
 * through BinderManager. The operations are create, group create, join, accept, reject, end, call
 * info, and member, network and audio/video status notices. Many operations are layered: typed
 * overloads pack their arguments into a JSONObject and pass its string to a String-json overload,
 * which makes the binder call. The synchronous forms return the service's reply parsed as a
 * JSONObject. The asynchronous forms wrap the WDCallBack in an ICallBack.Stub and forward the
 * reply through wdCallBackSuccess. Every request method first calls checkBinder and returns early,
 * or with an empty JSONObject, when it reports false.
 */
package com.talriro.jupiter.client;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.WDCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class WDCallManager extends IManager {

    private static final String TAG = "WDCallManager";

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static WDCallManager manager;

    /**
     * Private, so instances come only from getInstance.
     */
    private WDCallManager() {
    }

    /**
     * Returns the shared manager, creating it on the first call; later calls return the existing
     * object.
     */
    public static WDCallManager getInstance() {
        if (manager == null) {
            synchronized (WDCallManager.class) {
                manager = new WDCallManager();
            }
        }
        return manager;
    }

    /**
     * Builds {"roomId": roomId} and delegates to joinCall(String, WDCallBack); for example, roomId
     * 42 sends {"roomId":42}. The delegate runs the checkBinder test again.
     */
    public void joinCall(long roomId, WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            // If put throws, the stack trace is printed and the request still goes out with
            // whatever keys were added before the failure; later builders in this class share this
            // behaviour.
            e.printStackTrace();
        }
        joinCall(jsonObject.toString(), callback);
    }

    /**
     * Synchronous counterpart that returns the reply from joinCall(String). It returns an empty
     * JSONObject when checkBinder fails, which is the same value a failed request gives.
     */
    public JSONObject joinCall(long roomId) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return joinCall(jsonObject.toString());
    }

    /**
     * Unlike joinCall, this passes roomId straight to the binder's joinCallByRoomId instead of as
     * a JSON string. The reply string goes to wdCallBackSuccess. A RemoteException is only
     * printed, so callback hears nothing in that case.
     */
    public void joinCallByRoomId(long roomId, final WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        try {
            // The anonymous ICallBack.Stub is a binder object handed to the service, which invokes
            // its callback method with the reply json; callback is final so the stub can capture
            // it.
            BinderManager.getInstance().getBinder().joinCallByRoomId(roomId, new ICallBack.Stub() {
                @Override
                public void callback(String json) throws RemoteException {
                    wdCallBackSuccess(callback, json);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until joinCallByRoomIdSync returns, then parses the reply. Any exception, including a
     * reply that does not parse as a JSON object, is logged and yields an empty JSONObject.
     */
    @Deprecated
    public JSONObject joinCallByRoomIdSync(long roomId) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        try {
            String callInfoSync = BinderManager.getInstance().getBinder().joinCallByRoomIdSync(roomId);
            return new JSONObject(callInfoSync);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * An empty or null msg becomes "" so the msg key is always sent, while a null action drops the
     * action key. Example: (7, "end", null) sends {"roomId":7,"action":"end","msg":""}.
     */
    public JSONObject endCall(long roomId, String action, String msg) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        // TextUtils.isEmpty is true for both null and "", so both cases end up as "".
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return endCall(jsonObject.toString());
    }

    /**
     * Callback form of endCall. Here roomId is a boxed Long, so a null roomId is simply omitted
     * from the JSON.
     */
    public void endCall(Long roomId, String action, String msg, WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        endCall(jsonObject.toString(), callback);
    }

    /**
     * A null videoRoomId is replaced by 0 so the key is always present; for example, (5L, action,
     * null) sends videoRoomId 0. The method returns the reply from rejectCall(String), or an empty
     * object when checkBinder fails.
     */
    public JSONObject rejectCall(Long roomId, String action, Long videoRoomId) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        if (videoRoomId == null) {
            videoRoomId = 0L;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            jsonObject.put("videoRoomId", videoRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rejectCall(jsonObject.toString());
    }

    /**
     * Same packing and defaulting as the synchronous rejectCall; the result arrives through
     * rejectCall(String, WDCallBack).
     */
    public void rejectCall(Long roomId, String action, Long videoRoomId, WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        if (videoRoomId == null) {
            videoRoomId = 0L;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            jsonObject.put("videoRoomId", videoRoomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rejectCall(jsonObject.toString(), callback);
    }

    /**
     * Packs sid, rid, roomId, action, roomInfo and provider. Only roomInfo is normalized, with
     * null or empty becoming "", so any other null argument is left out of the JSON.
     */
    public JSONObject acceptCall(String sid, String rid, Long roomId, String action, String roomInfo, String provider) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        if (TextUtils.isEmpty(roomInfo)) {
            roomInfo = "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            jsonObject.put("roomInfo", roomInfo);
            jsonObject.put("provider", provider);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return acceptCall(jsonObject.toString());
    }

    /**
     * Same packing as the synchronous acceptCall, after which the string goes to
     * acceptCall(String, WDCallBack).
     */
    public void acceptCall(String sid, String rid, Long roomId, String action, String roomInfo, String provider, WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        if (TextUtils.isEmpty(roomInfo)) {
            roomInfo = "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            jsonObject.put("roomInfo", roomInfo);
            jsonObject.put("provider", provider);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        acceptCall(jsonObject.toString(), callback);
    }

    /**
     * Packs the six call fields. An empty or null bizId becomes "" so that key is always sent,
     * while the other fields are dropped when null.
     */
    public JSONObject createCall(String sid, String rid, String provider, String bizId, String bizType, String model) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        if (TextUtils.isEmpty(bizId)) {
            bizId = "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("provider", provider);
            jsonObject.put("bizId", bizId);
            jsonObject.put("bizType", bizType);
            jsonObject.put("model", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createCall(jsonObject.toString());
    }

    /**
     * Differs from createCall in two ways: bizId is sent as given, so a null value drops it, and
     * roomInfo is always added as an empty string. The packed JSON goes to
     * createGroupCall(String).
     */
    public JSONObject createGroupCall(String sid, String rid, String provider, String bizId, String bizType, String model) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("provider", provider);
            jsonObject.put("bizId", bizId);
            jsonObject.put("bizType", bizType);
            jsonObject.put("model", model);
            jsonObject.put("roomInfo", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createGroupCall(jsonObject.toString());
    }

    /**
     * Callback form of createCall with the same bizId normalization; the reply arrives through
     * createCall(String, WDCallBack).
     */
    public void createCall(String sid, String rid, String provider, String bizId, String bizType, String model, WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        if (TextUtils.isEmpty(bizId)) {
            bizId = "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("provider", provider);
            jsonObject.put("bizId", bizId);
            jsonObject.put("bizType", bizType);
            jsonObject.put("model", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createCall(jsonObject.toString(), callback);
    }

    /**
     * Callback form of createGroupCall, again adding an empty roomInfo and leaving bizId
     * unnormalized.
     */
    public void createGroupCall(String sid, String rid, String provider, String bizId, String bizType, String model, WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", sid);
            jsonObject.put("rid", rid);
            jsonObject.put("provider", provider);
            jsonObject.put("bizId", bizId);
            jsonObject.put("bizType", bizType);
            jsonObject.put("model", model);
            jsonObject.put("roomInfo", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createGroupCall(jsonObject.toString(), callback);
    }

    /**
     * Sends the prepared JSON through joinCallSync and parses the reply string. Any failure,
     * including a reply that is not a JSON object, is logged and yields an empty JSONObject, so an
     * empty result can also mean the call failed.
     */
    public JSONObject joinCall(String json) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        try {
            String callInfoSync = BinderManager.getInstance().getBinder().joinCallSync(json);
            return new JSONObject(callInfoSync);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * The stub's callback runs when the service replies and forwards the json to wdCallBackSuccess
     * between two trace events. A RemoteException is only printed, so callback is not told about
     * it.
     */
    public void joinCall(String json, final WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().joinCall(json, new ICallBack.Stub() {
                @Override
                public void callback(String json) throws RemoteException {
                    WDTraceManager.getInstance().logEvent(TAG, "WDCallManager", "joinCall", "joinCall success1");
                    wdCallBackSuccess(callback, json);
                    WDTraceManager.getInstance().logEvent(TAG, "WDCallManager", "joinCall", "joinCall success1");
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs bizType and bizId, then delegates to getCallInfo(String, WDCallBack).
     */
    public void getCallInfo(String bizType, String bizId, WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizType", bizType);
            jsonObject.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getCallInfo(jsonObject.toString(), callback);
    }

    /**
     * Same packing as the callback form, but blocks on getCallInfo(String) for the reply.
     */
    @Deprecated
    public JSONObject getCallInfo(String bizType, String bizId) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizType", bizType);
            jsonObject.put("bizId", bizId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getCallInfo(jsonObject.toString());
    }

    /**
     * Blocking lookup through getCallInfoSync; any exception is logged and turned into an empty
     * JSONObject.
     */
    @Deprecated
    public JSONObject getCallInfo(String json) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        try {
            String callInfoSync = BinderManager.getInstance().getBinder().getCallInfoSync(json);
            return new JSONObject(callInfoSync);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Forwards the reply to wdCallBackSuccess; a RemoteException is printed and callback gets
     * nothing.
     */
    public void getCallInfo(String json, final WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().getCallInfo(json, new ICallBack.Stub() {
                @Override
                public void callback(String json) throws RemoteException {
                    wdCallBackSuccess(callback, json);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the other Sync wrappers below share one shape: call the blocking binder method,
     * parse its string reply, and after logging any exception return an empty JSONObject.
     */
    public JSONObject endCall(String json) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        try {
            String result = BinderManager.getInstance().getBinder().endCallSync(json);
            return new JSONObject(result);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Asynchronous end; the reply goes to wdCallBackSuccess, while a RemoteException is only
     * printed.
     */
    public void endCall(String json, final WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().endCall(json, new ICallBack.Stub() {
                @Override
                public void callback(String json) throws RemoteException {
                    wdCallBackSuccess(callback, json);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking reject through rejectCallSync, using the same parse-or-empty handling.
     */
    public JSONObject rejectCall(String json) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        try {
            String result = BinderManager.getInstance().getBinder().rejectCallSync(json);
            return new JSONObject(result);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Asynchronous reject; the reply goes to wdCallBackSuccess and a RemoteException is only
     * printed.
     */
    public void rejectCall(String json, final WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().rejectCall(json, new ICallBack.Stub() {
                @Override
                public void callback(String json) throws RemoteException {
                    wdCallBackSuccess(callback, json);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking accept through acceptCallSync, using the same parse-or-empty handling.
     */
    public JSONObject acceptCall(String json) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        try {
            String result = BinderManager.getInstance().getBinder().acceptCallSync(json);
            return new JSONObject(result);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Asynchronous accept; the reply goes to wdCallBackSuccess and a RemoteException is only
     * printed.
     */
    public void acceptCall(String json, final WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().acceptCall(json, new ICallBack.Stub() {
                @Override
                public void callback(String json) throws RemoteException {
                    wdCallBackSuccess(callback, json);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking create through createCallSync, using the same parse-or-empty handling.
     */
    public JSONObject createCall(String json) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        try {
            String result = BinderManager.getInstance().getBinder().createCallSync(json);
            return new JSONObject(result);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Blocking group create through createGroupCallSync, using the same parse-or-empty handling.
     */
    public JSONObject createGroupCall(String json) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        try {
            String result = BinderManager.getInstance().getBinder().createGroupCallSync(json);
            return new JSONObject(result);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * The trace events record the current thread id before and after delivery, which shows the
     * thread the service's reply arrives on. Unlike most asynchronous methods here, a
     * RemoteException is passed to callback.onError, so the caller learns that the request failed.
     */
    public void createCall(String json, final WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().createCall(json,
                new ICallBack.Stub() {
                    @Override
                    public void callback(String json) throws RemoteException {
                        WDTraceManager.getInstance().logEvent(TAG, "WDCallManager", "createCall",
                            "createCall success1 Thread:" + Thread.currentThread().getId());
                        wdCallBackSuccess(callback, json);
                        WDTraceManager.getInstance().logEvent(TAG, "WDCallManager", "createCall",
                            "createCall success2 Thread:" + Thread.currentThread().getId());
                    }
                });
        } catch (RemoteException e) {
            callback.onError(e);
        }
    }

    /**
     * Same flow as createCall but through the binder's createGroupCall; a RemoteException also
     * reaches callback.onError.
     */
    public void createGroupCall(String json, final WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().createGroupCall(json,
                new ICallBack.Stub() {
                    @Override
                    public void callback(String json) throws RemoteException {
                        WDTraceManager.getInstance().logEvent(TAG, "WDCallManager",
                            "createGroupCall",
                            "createGroupCall success1");
                        wdCallBackSuccess(callback, json);
                        WDTraceManager.getInstance().logEvent(TAG, "WDCallManager",
                            "createGroupCall",
                            "createGroupCall success2");
                    }
                });
        } catch (RemoteException e) {
            callback.onError(e);
        }
    }

    /**
     * Packs roomId, action and jid, then blocks on videoMemberStatusNoticeSync(String). A null
     * roomId, action or jid is left out of the JSON.
     */
    public JSONObject videoMemberStatusNoticeSync(Long roomId, String jid, String action) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            jsonObject.put("jid", jid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoMemberStatusNoticeSync(jsonObject.toString());
    }

    /**
     * Blocking notice through videoMemberStatusNoticeSync, using the same parse-or-empty handling
     * as the other Sync wrappers.
     */
    public JSONObject videoMemberStatusNoticeSync(String json) {
        if (!checkBinder()) {
            return new JSONObject();
        }
        try {
            String result = BinderManager.getInstance().getBinder().videoMemberStatusNoticeSync(json);
            return new JSONObject(result);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Same packing as the synchronous notice, but the reply arrives through
     * videoMemberStatusNotice(String, WDCallBack).
     */
    public void videoMemberStatusNotice(Long roomId, String jid, String action, WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("roomId", roomId);
            jsonObject.put("action", action);
            jsonObject.put("jid", jid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        videoMemberStatusNotice(jsonObject.toString(), callback);
    }

    /**
     * Accepts caller-built JSON only, with no typed or synchronous overload. The reply goes to
     * wdCallBackSuccess, and a RemoteException is printed without reaching callback.
     */
    public void videoNetStatusNotice(String json, final WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().videoNetStatusNotice(json, new ICallBack.Stub() {
                @Override
                public void callback(String json) throws RemoteException {
                    wdCallBackSuccess(callback, json);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also accepts caller-built JSON only. The reply goes to wdCallBackSuccess, and a
     * RemoteException is printed without reaching callback.
     */
    public void audioVideoTransform(String json, final WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().audioVideoTransform(json, new ICallBack.Stub() {
                @Override
                public void callback(String json) throws RemoteException {
                    wdCallBackSuccess(callback, json);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Final step for both typed and JSON member-status notices. The reply goes to
     * wdCallBackSuccess, while a RemoteException is only printed.
     */
    public void videoMemberStatusNotice(String json, final WDCallBack callback) {
        if (!checkBinder(callback)) {
            return;
        }
        try {
            BinderManager.getInstance().getBinder().videoMemberStatusNotice(json, new ICallBack.Stub() {
                @Override
                public void callback(String json) throws RemoteException {
                    wdCallBackSuccess(callback, json);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
