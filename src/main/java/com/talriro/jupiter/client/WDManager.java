/*
 * Exposes the app-facing entry points of the IM client as a lazily created singleton that forwards
 * nearly every call to the binder held by BinderManager. init must run first: it validates the
 * caller's WDCustomConfiguration, copies it into a WDConfigInner with defaults, hands that to
 * BinderManager, and stores the Context that setLoginInfo later uses to read the device ID and app
 * version. Remote methods share one pattern: check the binder, call it, then on RemoteException
 * either return a fallback value or report a failure. Asynchronous calls pass an ICallBack stub
 * whose string reply is turned into a response object for a ModuleCallBack. Listener methods
 * delegate straight to BinderManager.
 */
package com.talriro.jupiter.client;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.OnIMChannelStatusListener;
import com.talriro.jupiter.callback.OnIMMessageListener;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.constant.ErrorInfo;
import com.talriro.jupiter.response.LoginResponse;
import com.talriro.jupiter.response.OnlineUserResponse;
import com.talriro.jupiter.response.OperateResultResponse;
import com.talriro.jupiter.utils.AppUitls;
import com.talriro.jupiter.utils.DeviceUtils;
import com.talriro.jupiter.utils.LogToFileUtils;

import java.util.Objects;

/**
 * App业务层管理类
 */
public class WDManager extends IManager {


    private static final String TAG = "WDManager";

    /**
     * Set only by init; setLoginInfo depends on it and on mWDConfigInner, so both need init to
     * have run.
     */
    private Context mContext;

    /**
     * Built fresh by each init call and passed to BinderManager.init; setLoginInfo reads its
     * appId.
     */
    private WDConfigInner mWDConfigInner;

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static WDManager manager;

    private WDManager() {
        //外部不允许创建对象
    }

    /**
     * Checks once without the lock for the common already-created case, then again inside the
     * class lock, so two threads racing on first use create only one instance.
     */
    public static WDManager getInstance() {
        if (manager == null) {
            synchronized (WDManager.class) {
                if (manager == null) {
                    manager = new WDManager();
                }
            }
        }
        return manager;
    }


    /**
     * 获取当前SDK所处的长连接所处的状态
     * @return ChannelStatus
     * @see ChannelStatus
     */
    public ChannelStatus getCurrentChannelStatus() {
        // Without a bound binder there is nothing to query, so null is returned rather than a
        // ChannelStatus; callers must handle null.
        if (!BinderManager.getInstance().checkBinder()) {
            Log.d(TAG, "getCurrentChannelStatus Binder is null");
            return null;
        }
        // Stays 0 if the remote call throws, so a RemoteException yields whatever ChannelStatus
        // maps to 0 rather than null.
        int val = 0;
        try {
            val = BinderManager.getInstance().getBinder().getCurrentChannelStatus();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ChannelStatus.getChannelStatusByVal(val);
    }


    /**
     * 关闭程序
     */
    public void unInit() {
        // Teardown is left entirely to BinderManager; the config and context held here are not
        // cleared.
        BinderManager.getInstance().unInit();
    }

    /**
     * 是否启动后台服务
     */
    public void linkSting(int imServiceKeepalive) {
        // Only logs when the binder is not bound, so the keep-alive request is dropped, not
        // queued.
        if (!BinderManager.getInstance().checkBinder()) {
            Log.d(TAG, "linkSting Binder is null");
            return;
        }
        try {
            BinderManager.getInstance().getBinder().linkSting(imServiceKeepalive);
            Log.d(TAG, "linkSting ");
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否取消后台服务保活
     */
    public void stoplinkSting() {
        if (!BinderManager.getInstance().checkBinder()) {
            Log.d(TAG, "linkSting Binder is null");
            return;
        }
        try {
            BinderManager.getInstance().getBinder().stoplinkSting();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three requireNonNull checks throw NullPointerException with the given message before any
     * field is assigned, so a failed init leaves an earlier configuration in place.
     */
    public void init(WDCustomConfiguration config) {
        Objects.requireNonNull(config.application, "config.application can not be null");
        Objects.requireNonNull(config.appKey, "config.appKey can not be null");
        Objects.requireNonNull(config.appId, "config.appId can not be null");

        // A new WDConfigInner on every call, so calling init again replaces the earlier settings
        // rather than merging with them.
        mWDConfigInner = new WDConfigInner();
        mWDConfigInner.appSecret = config.appSecret;
        mWDConfigInner.appKey = config.appKey;
        mWDConfigInner.application = config.application;
        // A null logFilePath falls back to the path LogToFileUtils derives from the application
        // context.
        if (config.logFilePath != null) {
            mWDConfigInner.logFilePath = config.logFilePath;
        } else {
            mWDConfigInner.logFilePath = LogToFileUtils.getLogFilePath(mWDConfigInner.application.getApplicationContext());
        }
        mWDConfigInner.logLevel = config.logLevel;
        // A null prefix falls back to the fixed default below.
        if (config.namePrefix != null) {
            mWDConfigInner.namePrefix = config.namePrefix;
        } else {
            mWDConfigInner.namePrefix = "ixverel";
        }
        // Stores the enum constant's declaration position, so reordering the run-mode constants
        // changes the number passed on.
        mWDConfigInner.runMode = config.runMode.ordinal();
        // Zero means unset: a timeOut of 0 becomes 15000, while 8000 stays 8000; negative values
        // pass through unchanged.
        mWDConfigInner.timeout = config.timeOut == 0 ? 15000 : config.timeOut;
        mWDConfigInner.appId = config.appId;
        mWDConfigInner.ip = config.ip;
        mWDConfigInner.port = config.port;
        mWDConfigInner.backupIp = config.backupIp;
        mWDConfigInner.monitorServer = config.monitorServer;
        mWDConfigInner.echatApiServer = config.echatApiServer;
        mWDConfigInner.reportServer = config.reportServer;
        mWDConfigInner.fileLoadServer = config.fileLoadServer;
        mWDConfigInner.fileRequestServer = config.fileRequestServer;
        mWDConfigInner.kanoSignKey = config.kanoSignKey;
        mWDConfigInner.deployNormalServer = config.deployNormalServer;
        // Computed from the caller's application, appId and deployNormalServer, not from fields
        // set later.
        mWDConfigInner.setDeviceResourceId(config.application, config.appId, config.deployNormalServer);
        mWDConfigInner.enableDeviceLogin = config.enableDeviceLogin;
        mWDConfigInner.enableReportActivityState = config.enableReportActivityState;
        mContext = config.application;

        // Keep-alive is set before BinderManager.init receives the config, so it is already in
        // place when initialisation runs.
        BinderManager.getInstance().setKeepAlive(config.isKeepAlive);
        BinderManager.getInstance().init(mWDConfigInner);
    }


    /**
     * 设置即时通讯（IM）登录信息
     *
     * @param userId   账号（云通讯员工/用户ID）
     * @param token    用户登录凭证（token）
     */
    public void setLoginInfo(String userId, String token) {
        // Returns without a callback or log when the binder is not bound or either argument is
        // null or empty, so the caller cannot tell the info was ignored.
        try {
            if (!BinderManager.getInstance().checkBinder()) {
                return;
            }
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                return;
            }
            // Sends the appId from init plus the device ID and app version read through mContext.
            BinderManager.getInstance().getBinder().setLoginInfo(userId, token, mWDConfigInner.appId, DeviceUtils.getDeviceID(mContext), AppUitls.getAppVersion(mContext));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 登录到即时通讯（IM）服务器
     *
     * @param userId    账号（云通讯员工/用户ID）
     * @param token     用户登录凭证（token）
     * @param callBack 登录到即时通讯（IM）服务器API回调
     */
    public void login(String userId, String token, boolean needChatToken, ModuleCallBack<LoginResponse> callBack) {
        // The early returns for a missing binder or an empty userId or token never invoke
        // callBack; only the remote reply or a RemoteException reaches it.
        try {
            if (!BinderManager.getInstance().checkBinder()) {
                return;
            }

            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                return;
            }
            // The stub's callback runs when the remote side replies, on a binder thread, so the
            // result is posted to mHandler before callBack is touched.
            BinderManager.getInstance().getBinder().login(userId, token, needChatToken, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "login >>> " + result);
                    // Parsed before the emptiness check below; the parsed object is only used on
                    // the success branch.
                    LoginResponse loginResponse = mGson.fromJson(result, LoginResponse.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                // A null or empty reply is reported as REQUEST_FAILED; any other
                                // reply counts as success, whatever the parsed fields contain.
                                if (TextUtils.isEmpty(result)) {
                                    callBack.onModuleCallBackFailed(ErrorInfo.REQUEST_FAILED.getErrorCode(), ErrorInfo.REQUEST_FAILED.getErrorMsg());
                                } else {
                                    callBack.onModuleCallBackSuccess(loginResponse);
                                }
                            }
                        }
                    });
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed remote call is reported as REMOTE_CONN_FAILED, posted through mHandler just
            // like the reply path.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * 退出即时通讯（IM）
     */
    public void logout() {
        // Passes null to BinderManager's checkBinder overload, since this variant has no caller
        // callback.
        if (!BinderManager.getInstance().checkBinder(null)) {
            return;
        }
        try {

            BinderManager.getInstance().getBinder().logout(new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    // Ignores the reply and ends the remote process once logout answers.
                    BinderManager.getInstance().killJupiterProcess();
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出即时通讯（IM）
     *
     * @param callBack 退出即时通讯API回调
     * @deprecated 参考 logout(ModuleCallBack<OperateResultResponse> callBack)
     */
    @Deprecated
    public void logout(final WDCallBack callBack) {
        // Hands the callback to BinderManager's checkBinder overload; a RemoteException after that
        // point is only printed, not reported to callBack.
        if (!BinderManager.getInstance().checkBinder(callBack)) {
            return;
        }
        try {

            BinderManager.getInstance().getBinder().logout(new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "logout result[" + result + "]");
                    // The remote process is ended before wdCallBackSuccess passes the raw result
                    // on.
                    BinderManager.getInstance().killJupiterProcess();
                    wdCallBackSuccess(callBack, result);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出即时通讯（IM）
     *
     * @param callBack 退出即时通讯API回调
     */
    public void logout(final ModuleCallBack<OperateResultResponse> callBack) {
        // Unlike the RemoteException path below, a missing binder returns without calling
        // callBack.
        if (!BinderManager.getInstance().checkBinder()) {
            return;
        }

        try {
            BinderManager.getInstance().getBinder().logout(new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "logout result[" + result + "]");
                    // Same order as the other variants: the remote process is ended first, then
                    // the raw reply is converted to OperateResultResponse for callBack.
                    BinderManager.getInstance().killJupiterProcess();
                    callbackResult(callBack, result, OperateResultResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callBack);
        }
    }


    /**
     * 获取系统当前时间并且校正系统时间
     * @return 当前系统时间
     */
    public long getAndUpdateTimeFromServer() {
        // 0 is returned both here and after a RemoteException, so a caller cannot tell a failure
        // from a real time value by the result alone.
        if (!BinderManager.getInstance().checkBinder()) {
            Log.d(TAG, "getAndUpdateTimeFromServer Binder is null");
            return 0;
        }
        try {
            return BinderManager.getInstance().getBinder().getAndUpdateTimeFromServer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 对外api， 查询用户是否在线
     *
     * @param userId 用户id，为 null 时不做查询
     */
    public void getUserIsOnlineFromHttp(Long userId, String clientId, String deviceToken, final ModuleCallBack<OnlineUserResponse> callBack) {
        // Uses the unqualified checkBinder rather than BinderManager's, and returns without
        // invoking callBack.
        if (!checkBinder()) {
            return;
        }
        if (userId == null) {
            return;
        }
        // Null clientId and deviceToken become empty strings before crossing the binder, so the
        // remote side receives non-null values.
        if (clientId == null) {
            clientId = "";
        }
        if (deviceToken == null) {
            deviceToken = "";
        }
        try {
            Log.d(TAG, "getUserIsOnlineFromHttp userId  >>> " + userId);
            BinderManager.getInstance().getBinder().getUserIsOnlineFromHttp(userId, clientId, deviceToken, new ICallBack.Stub() {
                @Override
                public void callback(String result) throws RemoteException {
                    Log.d(TAG, "getUserIsOnlineFromHttp result[" + result + "]");
                    // Converts the raw JSON reply to OnlineUserResponse for callBack.
                    callbackResult(callBack, result, OnlineUserResponse.class);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            callbackError(callBack);
        }
    }


    /**
     * 添加即时通讯（IM）消息监听器
     * @param listener 即时通讯（IM）消息监听器
     * @see OnIMMessageListener
     */
    public void addChatMessageListener(OnIMMessageListener listener) {
        // Listeners are stored by BinderManager; this class keeps no list of its own.
        BinderManager.getInstance().addMessageListener(listener);
    }

    /**
     * 移除消息接收监听器
     * @param listener 即时通讯（IM）消息监听器
     * @return 成功-true   失败-false
     * @see OnIMMessageListener
     */
    public boolean removeChatMessageListener(OnIMMessageListener listener) {
        // Returns whatever BinderManager reports for the removal.
        return BinderManager.getInstance().removeMessageListener(listener);
    }

    /**
     * 添加长连接监听器
     * @param listener 即时通讯（IM）连接监听器
     * @see OnIMChannelStatusListener
     */
    public void addChannelStatusListener(OnIMChannelStatusListener listener) {
        BinderManager.getInstance().addChannelStatusListener(listener);
    }

    /**
     * 移除长连接监听器
     * @param listener 即时通讯（IM）连接监听器
     * @return 成功-true   失败-false
     * @see OnIMChannelStatusListener
     */
    public boolean removeChannelStatusListener(OnIMChannelStatusListener listener) {
        return BinderManager.getInstance().removeChannelStatusListener(listener);
    }

    /**
     * 添加系统消息监听器
     * @param listener 即时通讯（IM）系统消息监听
     * @see OnIMSystemMessageListener
     */
    public void addSystemMessageListener(OnIMSystemMessageListener listener) {
        BinderManager.getInstance().addSystemMessageListener(listener);
    }

    /**
     * 移除消息接收监听器
     * @param listener 即时通讯（IM）系统消息监听器
     * @return 成功-true   失败-false
     * @see OnIMSystemMessageListener
     */
    public boolean removeSystemMessageListener(OnIMSystemMessageListener listener) {
        return BinderManager.getInstance().removeSystemMessageListener(listener);
    }

    /**
     * 移除所有监听器
     * @see OnIMMessageListener
     * @see OnIMSystemMessageListener
     * @see OnIMChannelStatusListener
     */
    public void removeAllListeners() {
        BinderManager.getInstance().removeAllListeners();
    }

    /**
     * 工厂模式
     * @param wdCustomConfiguration 定义 IM SDK 初始化的参数
     */
    public void factoryMode(WDCustomConfiguration wdCustomConfiguration) {
        // Logs the full configuration through its toString before initialising.
        Log.d(TAG, "工厂模式   >>>>" + wdCustomConfiguration.toString());
        init(wdCustomConfiguration);
        // Runs a complete init and then ends the remote process straight away, leaving the
        // configuration held here in place.
        BinderManager.getInstance().killJupiterProcess();
    }

    /**
     * 设置设备Id
     *
     * @param context  安卓app上下文
     * @param deviceId 设备id， 保证 唯一性
     */
    public void setDeviceUniqueId(Context context, String deviceId) {
        // Stored through DeviceUtils with the given context, independent of init; setLoginInfo
        // later reads it back with DeviceUtils.getDeviceID.
        DeviceUtils.setDeviceID(context, deviceId);
    }

    /**
     * 获取设备Id
     *
     * @param context    安卓app上下文
     * @return Nullable 设备id， 保证 唯一性
     */
    public String getDeviceUniqueId(Context context) {
        // Needs no binder; the value comes from DeviceUtils alone and may be null.
        String deviceId = DeviceUtils.getDeviceID(context);
        return deviceId;
    }

    /**
     * 获取当前的用户Id
     *
     * @return userId <br>
     * <strong>成功返回用户Id 失败返回  null<strong/>
     */
    public String getCurrentUserId() {
        // Null means either no bound binder or a failed remote call; only the log line tells the
        // two apart.
        if (!BinderManager.getInstance().checkBinder()) {
            Log.d(TAG, "getCurrentUserId Binder is null");
            return null;
        }
        try {
            return BinderManager.getInstance().getBinder().getCurrentUserId();
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "getCurrentUserId RemoteException");
            return null;
        }
    }

    /**
     * 获取当前的用户Token
     *
     * @return
     * <strong>成功返回 用户Token<strong/>
     * <br/>
     * <strong>失败返回 null<strong/>
     */
    public String getCurrentToken() {
        // Follows the same null contract as getCurrentUserId.
        if (!BinderManager.getInstance().checkBinder()) {
            Log.d(TAG, "getCurrentUserId Binder is null");
            return null;
        }
        try {
            return BinderManager.getInstance().getBinder().getCurrentToken();
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.d(TAG, "getCurrentUserId RemoteException");
            return null;
        }
    }

}
