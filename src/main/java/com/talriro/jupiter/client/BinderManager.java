/*
 * A singleton that starts and binds WDService and, once connected, hands the config JSON to the
 * remote interface and registers AIDL listeners for system messages, channel status, chat, room
 * messages and trace data. Those stubs are called from outside the main thread and pass each
 * payload to a deal method. The deal method parses it and posts the fan-out to the locally
 * registered listener lists through a main-looper Handler. init must run first, because
 * bindService returns early while no context is set. The keep-alive flag travels to the service in
 * the bind intent and decides whether a lost connection is rebound at once. dealPushMsg feeds
 * pushes from elsewhere into the same dispatch path.
 */
package com.talriro.jupiter.client;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter.IWDChannelStatusListener;
import com.talriro.jupiter.IWDInterface;
import com.talriro.jupiter.IWDMessageListener;
import com.talriro.jupiter.IWDRoomMessageListener;
import com.talriro.jupiter.IWDSystemMessageListener;
import com.talriro.jupiter.IWDTraceDataListener;
import com.talriro.jupiter.callback.OnAIDLBindStatusListener;
import com.talriro.jupiter.callback.OnIMChannelStatusListener;
import com.talriro.jupiter.callback.OnIMMessageListener;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.constant.WDProperites;
import com.talriro.jupiter.core.AppLifecycleHandler;
import com.talriro.jupiter.core.MsgPushManager;
import com.talriro.jupiter.core.Response;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.response.OfflineMsgResponse;
import com.talriro.jupiter.trace.OnTraceDataListener;
import com.talriro.jupiter.trace.TraceJupiterBridge;
import com.talriro.jupiter.utils.ListUtils;
import com.talriro.jupiter.utils.StringUtils;
import com.talriro.jupiter.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BinderManager {

    private static final String TAG = "BinderManager";
    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static BinderManager sBinderManager = new BinderManager();
    /**
     * Remote proxy: null until onServiceConnected, and null again after a disconnect or unInit.
     * checkBinder tests exactly this field.
     */
    private IWDInterface mBinder;
    /**
     * Application context taken in init; bindService does nothing while it is null.
     */
    private Context mContext;
    /**
     * Kept across reconnects so the old registration can be removed and the same handler rebound
     * to the new proxy.
     */
    private AppLifecycleHandler lifecycleHandler;
    private OnAIDLBindStatusListener aidlBindStatusListener;

    private Gson mGson = new Gson();


    private BinderManager(){

    }

    /**
     * On connect, the proxy is stored before initSDK runs. Otherwise initSDK's checkBinder would
     * see null and start another bind instead of registering the listeners.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "connected");
            mBinder = IWDInterface.Stub.asInterface(service);
            initSDK();
            // Must follow the assignment above, because the handler is given the current proxy.
            registerAppLifecycleHandler();
            if(aidlBindStatusListener != null){
                aidlBindStatusListener.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
            // With the proxy cleared, every later checkBinder call fails and starts a new bind
            // attempt.
            mBinder = null;
            if(aidlBindStatusListener != null){
                aidlBindStatusListener.onServiceDisconnected();
            }

            // With keep-alive on, the service is rebound at once; otherwise rebinding waits for
            // the next checkBinder or bindService call.
            if(isKeepAlive){
                bindService();
            }

        }
    };

    /**
     * Each AIDL stub only logs and hands its payload to a deal method, which does the parsing and
     * the posting to the main thread.
     */
    private IWDSystemMessageListener mIWDSystemMessageListener = new IWDSystemMessageListener.Stub() {
        @Override
        public void onSystemMessageReceived(String systemMsgPush) throws RemoteException {
            Log.d(TAG, "onSystemMessageReceived  >>> " + systemMsgPush);
            dealSysMsgPush(systemMsgPush);
        }
    };

    private IWDChannelStatusListener mIWDChannelStatusListener = new IWDChannelStatusListener.Stub() {
        @Override
        public void onChannelStatus(int channelStatus, long lastLoginedTs) throws RemoteException {
            Log.d(TAG, "onChannelStatus: channelStatus >>> " + channelStatus);
            dealChannelStatus(channelStatus, lastLoginedTs);
        }
    };

    private IWDMessageListener mIWDMessageListener = new IWDMessageListener.Stub() {

        @Override
        public void onMessageReceived(String msg) throws RemoteException {
            Log.d(TAG, "onMessageReceived: msg >>> " + msg);
            dealChatMsgReceived(msg);
        }
    };

    private IWDRoomMessageListener mIWDRoomMessageListener = new IWDRoomMessageListener.Stub() {
        @Override
        public void onRoomMsgReceived(String msg) throws RemoteException {
            Log.d(TAG, "onRoomMsgReceived: msg >>> " + msg);
            dealRoomMsgReceived(msg);
        }
    };

    private IWDTraceDataListener mIWDTraceDataListener = new IWDTraceDataListener.Stub() {


        @Override
        public void uploadTrace(String traceData) throws RemoteException {
            // Trace data skips the main-thread handler and goes straight to the bridge on the
            // calling thread.
            TraceJupiterBridge.getInstance().uploadTraceData(traceData);
        }
    };

    /**
     * Room messages use the chat parsing and dispatch path, so they reach listeners by the same
     * msgType rules.
     */
    private void dealRoomMsgReceived(String msg) {
        dealChatMsgReceived(msg);
    }

    /**
     * Every listener fan-out in this class is posted here, so the local listeners run on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Config whose JSON initSDK sends to the service on each connection.
     */
    protected WDConfigInner mWDConfigInner;

    /**
     * Sent to the service as the "keep_alive" intent extra and checked when the connection is
     * lost.
     */
    private boolean isKeepAlive;

    /**
     * Last intent used to start and bind; unInit only unbinds and stops the service when this is
     * set.
     */
    private Intent intent;

    private OnTraceDataListener mOnTraceDataListener;

    /**
     * Add methods never check for an existing entry, so a listener added twice is notified twice.
     */
    protected List<OnIMMessageListener> mIMMessageListeners = new ArrayList<OnIMMessageListener>();
    protected List<OnIMChannelStatusListener> mIMChannelStatusListeners = new ArrayList<OnIMChannelStatusListener>();
    protected List<OnIMSystemMessageListener> mIMSystemMessageListeners = new ArrayList<OnIMSystemMessageListener>();



    public static BinderManager getInstance() {
        return sBinderManager;
    }


    /**
     * Converts the raw int to a ChannelStatus before posting, then notifies each channel listener
     * on the main thread with the timestamp unchanged.
     */
    private void dealChannelStatus(int channelStatus, long lastLoginedTs) {
        final ChannelStatus status = ChannelStatus.getChannelStatusByVal(channelStatus);
        if (ListUtils.isNotEmpty(mIMChannelStatusListeners)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Walks the live list, so listeners should not add or remove channel listeners
                    // from inside this callback.
                    for (OnIMChannelStatusListener listener : mIMChannelStatusListeners) {
                        if (null != listener) {
                            listener.onChannelStatus(status, lastLoginedTs);
                        }
                    }
                }
            });
        }
    }

    /**
     * Wraps the raw string in a Response and branches on msgType. Types 3 and 4 become an offline
     * summary, 1 and 2 a chat message, 5 a batch of custom messages, and any other value a
     * business message carrying the whole Response.
     */
    private void dealChatMsgReceived(String msg) {

        final Response response = new Response.Builder(msg).build();
        if (response.getMsgType() == 4 || response.getMsgType() == 3) {
            if (ListUtils.isNotEmpty(mIMMessageListeners)) {
                // Parsed only when listeners exist. Its msgNum and sid list go out together with
                // the original msgType.
                final OfflineMsgResponse offlineMsgResponse = mGson.fromJson(response.getData(), OfflineMsgResponse.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Iterates a copy, so a listener may remove itself during this callback
                        // without breaking the loop.
                        for (OnIMMessageListener listener : new ArrayList<OnIMMessageListener>(mIMMessageListeners)) {
                            if (null != listener) {
                                listener.onChatOfflineMsgReceived(response.getMsgType(), offlineMsgResponse.msgNum, offlineMsgResponse.sid);
                            }
                        }
                    }
                });
            }
        }else if(response.getMsgType() == 2 || response.getMsgType() == 1){
            // Parsed even with no listeners. The msgType (1 or 2) is stored on the message as its
            // chat type.
            final WDMessage message = new Gson().fromJson(response.getData(),WDMessage.class);
            message.setChatType(response.getMsgType());
            if (ListUtils.isNotEmpty(mIMMessageListeners)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnIMMessageListener listener : mIMMessageListeners) {
                            if (null != listener) {
                                listener.onChatMessageReceived(message);
                            }
                        }
                    }
                });
            }
        }else if(response.getMsgType() == 5){
            List<WDCustomMessage> customMessageList = new ArrayList<WDCustomMessage>();
            try {
                JSONObject jsonObj = new JSONObject(response.getData());
                // If "list" is missing, optJSONArray returns null and the length call throws. The
                // catch below then leaves the list empty, or holding whatever items were parsed
                // before a failure.
                JSONArray array = jsonObj.optJSONArray("list");
                for(int i = 0;i<array.length();i++){
                    JSONObject obj = array.optJSONObject(i);
                    WDCustomMessage customMessage = WDCustomMessage.parserByJsonObj(obj);
                    customMessageList.add(customMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
            // Nothing is dispatched when no custom message was parsed.
            if(ListUtils.isEmpty(customMessageList)){
                return;
            }
            if (ListUtils.isNotEmpty(mIMMessageListeners)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnIMMessageListener listener : mIMMessageListeners) {
                            if (null != listener) {
                                // Every listener receives the same list instance.
                                listener.onCustomMsgReceived(customMessageList);
                            }
                        }
                    }
                });
            }

        }else{// 其他类型作为业务消息分发
            // Business messages get the unparsed Response, so listeners read its type and data
            // themselves.
            if (ListUtils.isNotEmpty(mIMMessageListeners)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (OnIMMessageListener listener : mIMMessageListeners) {
                            if (null != listener) {
                                listener.onBusinessMsgReceived(response);
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Gives an empty JSONObject instead of throwing when StringUtils.isNotNull rejects the input.
     */
    private JSONObject parseJson(String str) throws Exception {
        if (StringUtils.isNotNull(str)) {
            return new JSONObject(str);
        } else {
            return new JSONObject();
        }
    }

    /**
     * Stores the config and context, and initialises properties before the service is started.
     * Binding completes asynchronously, so the proxy is still null when this returns.
     */
    public void init(WDConfigInner wdConfigInner) {
        Log.d(TAG, "init :");
        mWDConfigInner = wdConfigInner;
        mContext = wdConfigInner.application.getApplicationContext();
        WDProperites.init(mContext, mWDConfigInner);
        bindService();
        UserInfoUtils.initUserInfo(mContext);
    }

    /**
     * Sends the config first and then registers every stub. Because onServiceConnected calls this,
     * each reconnect registers all listeners again with the new proxy.
     */
    public void initSDK(){
        if(!checkBinder()){
            return;
        }
        // A failure at any step skips the registrations after it and is only logged.
        try {
            mBinder.init(mWDConfigInner.toJson());
            mBinder.registerSystemMessageListener(mIWDSystemMessageListener);
            mBinder.registerChannelStatusListener(mIWDChannelStatusListener);
            mBinder.registerChatMessageListener(mIWDMessageListener);
            mBinder.registerRoomMessageListener(mIWDRoomMessageListener);
            mBinder.setTraceDataListener(mIWDTraceDataListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setAIDLBindStatusListener(OnAIDLBindStatusListener listener) {
        aidlBindStatusListener = listener;
    }

    /**
     * May return null while unbound; callers should go through checkBinder first.
     */
    public IWDInterface getBinder() {
        return mBinder;
    }

    /**
     * 主动杀死初鹰进程
     */
    public void killJupiterProcess(){
        // A missing proxy also triggers a bind attempt inside checkBinder before this returns.
        if(!checkBinder()){
            Log.d(TAG,"mBinder is null");
            return;
        }
        try {
            mBinder.killSelf();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts the service on every call, carrying the current keep-alive flag. It binds only when
     * no proxy is held.
     */
    public void bindService(){
        if(mContext == null){
            return;
        }
        try {
            intent = new Intent(mContext,WDService.class);
            intent.putExtra("keep_alive",isKeepAlive);
            Log.d(TAG,"bindService putExtra :"+isKeepAlive);
            mContext.startService(intent);
            Log.d(TAG,"startService");
            if(mBinder == null){
                mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
                Log.d(TAG,"bindService");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 设置是否跟随进程唤醒
     * @param keepAlive
     */
    public void setKeepAlive(boolean keepAlive){
        Log.d(TAG,"setKeepAlive :"+keepAlive);
        // Reaches the service only through the intent of the next bindService call; it also
        // decides whether onServiceDisconnected rebinds.
        isKeepAlive = keepAlive;
    }

    /**
     * 反初始化
     */
    public void unInit(){
        // With no proxy, checkBinder starts a bind attempt and nothing else happens here.
        if (!checkBinder()) {
            return;
        }
        try {
            mBinder.unInit();
            Log.d(TAG,"unInit");
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Runs even if the remote unInit threw. A voluntary unbind does not deliver
        // onServiceDisconnected, so the proxy is cleared here and keep-alive does not rebind.
        if(mContext != null && mServiceConnection != null && intent != null){
            mContext.unbindService(mServiceConnection);
            Log.d(TAG,"unbindService");
            mContext.stopService(intent);
            Log.d(TAG,"stopService");
            mBinder = null;
        }
    }

    /**
     * Registers a single AppLifecycleHandler with the Application. On reconnect the old
     * registration is removed and the handler is given the new proxy, so the callbacks are not
     * registered twice. Skipped when the context is not an Application or the API level is below
     * 14.
     */
    private void registerAppLifecycleHandler() {
        if (mContext instanceof Application) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (lifecycleHandler == null) {
                    lifecycleHandler = new AppLifecycleHandler(mBinder);
                } else {
                    ((Application) mContext).unregisterActivityLifecycleCallbacks(lifecycleHandler);
                    lifecycleHandler.setBinder(mBinder);
                }
                ((Application) mContext).registerActivityLifecycleCallbacks(lifecycleHandler);
            }
        }
    }

    protected boolean checkBinder(){
        return checkBinder(null);
    }

    /**
     * When no proxy is held, this starts a new bind, reports onError with a null Throwable, and
     * returns false, so a later call may succeed once binding completes.
     */
    protected boolean checkBinder(final WDCallBack callBack){
        if (mBinder == null) {
            Log.d(TAG,"mBinder is null");
            bindService();
            if(callBack != null){
                callBack.onError(null);
            }
            return false;
        }
        return true;
    }

    /**
     * Null listeners are ignored. A list found null is recreated before adding.
     */
    public void addChannelStatusListener(OnIMChannelStatusListener chatChannelStatusListener) {
        if (null == chatChannelStatusListener) {
            return;
        }
        if (null == mIMChannelStatusListeners) {
            mIMChannelStatusListeners = new ArrayList<OnIMChannelStatusListener>();
        }
        mIMChannelStatusListeners.add(chatChannelStatusListener);
    }

    /**
     * 监听接收的消息
     *
     * @param listener
     */
    public void addMessageListener(OnIMMessageListener listener) {
        if (null == listener) {
            return;
        }
        if (null == mIMMessageListeners) {
            mIMMessageListeners = new ArrayList<OnIMMessageListener>();
        }
        mIMMessageListeners.add(listener);
    }

    /**
     * 初鹰内部监听系统消息
     *
     * @param listener
     */
    public void addSystemMessageListener(OnIMSystemMessageListener listener) {
        if (null == listener) {
            return;
        }
        if (null == mIMSystemMessageListeners) {
            mIMSystemMessageListeners = new ArrayList<OnIMSystemMessageListener>();
        }
        mIMSystemMessageListeners.add(listener);
    }

    /**
     * Returns true only if the listener was present; one call removes one occurrence.
     */
    public boolean removeChannelStatusListener(OnIMChannelStatusListener chatChannelStatusListener) {
        if (null != chatChannelStatusListener) {
            if (ListUtils.isEmpty(mIMChannelStatusListeners)) {
                return false;
            }
            return mIMChannelStatusListeners.remove(chatChannelStatusListener);
        }
        return false;
    }

    /**
     * 移除接收消息的监听者
     *
     * @param listener
     */
    public boolean removeMessageListener(OnIMMessageListener listener) {
        if (null != listener) {
            if (ListUtils.isEmpty(mIMMessageListeners)) {
                return false;
            }
            return mIMMessageListeners.remove(listener);
        }
        return false;
    }


    /**
     * 移除初鹰监听系统消息
     *
     * @param listener
     */
    public boolean removeSystemMessageListener(OnIMSystemMessageListener listener) {
        if (null != listener) {
            if (ListUtils.isEmpty(mIMSystemMessageListeners)) {
                return false;
            }
            return mIMSystemMessageListeners.remove(listener);
        }
        return false;
    }

    /**
     * Clears the lists in place. The stubs stay registered with the service, so pushes still
     * arrive but reach no listener.
     */
    public void removeAllListeners() {
        mIMChannelStatusListeners.clear();
        mIMMessageListeners.clear();
        mIMSystemMessageListeners.clear();
    }

    /**
     * 处理push消息
     * @param msgPushType
     * @param data
     * @param channelStatus
     * @param lastLoginedTs
     */
    public void dealPushMsg(int msgPushType, String data, int channelStatus, long lastLoginedTs) {
        // Routes by MsgPushType to the same handlers the AIDL stubs use. channelStatus and
        // lastLoginedTs are read only for the channel-status type, and unknown types are dropped.
        if (msgPushType == MsgPushManager.MsgPushType.CHAT_MSG.getVal()) {// 聊天消息
            dealChatMsgReceived(data);
        } else if (msgPushType == MsgPushManager.MsgPushType.SYS_MSG.getVal()) {// 系统消息
            dealSysMsgPush(data);
        } else if (msgPushType == MsgPushManager.MsgPushType.CHANNEL_STATUS.getVal()) {// 通道状态
            dealChannelStatus(channelStatus, lastLoginedTs);
        }

    }

    private void dealSysMsgPush(String data) {
        // A missing system message type is replaced with undefined, so listeners always get a
        // non-null type.
        final WDSystemMessage wdSystemMessage = new WDSystemMessage.Builder(data).build();
        if (wdSystemMessage.getSystemMsgType() == null) {//没有系统消息类型
            wdSystemMessage.setSystemMsgType(WDSystemMessage.SystemMsgType.undefined);
        }
        if (ListUtils.isNotEmpty(mIMSystemMessageListeners)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnIMSystemMessageListener listener : mIMSystemMessageListeners) {
                        if (null != listener) {
                            listener.onSystemMessageReceived(wdSystemMessage);
                        }
                    }
                }
            });
        }
    }


    public WDConfigInner getWDConfigInner() {
        return mWDConfigInner;
    }
}
