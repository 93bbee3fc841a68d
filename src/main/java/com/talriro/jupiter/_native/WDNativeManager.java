/*
 * Declares the lifecycle entry points of the jupiter native library: init with a WDConfigInner and
 * unInit, listener registration, login and logout, and reports of network and foreground changes.
 * Each of the four register methods has an unRegister counterpart that takes no argument. Every
 * method is a static native, and the INativeManager superclass loads the libraries before the
 * first call.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.OnChannelStatusChangeListener;
import com.talriro.jupiter.callback.OnChatMsgListener;
import com.talriro.jupiter.callback.OnSysMsgListener;
import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.local.SdkHelperListener;

public class WDNativeManager extends INativeManager {
    private static final String TAG = "WDNativeManager";
    /**
     * 初始化jupiter
     *
     * @param qimConfigInner
     */
    public static native void init(WDConfigInner qimConfigInner);

    /**
     * 卸载jupiter
     */
    public static native void unInit();


    /**
     * 注册消息监听器
     *
     * @param chatMsgListener
     */
    public static native void registerMessageListener(OnChatMsgListener chatMsgListener);
    /**
     * Counterpart of unRegisterChannelStatusListener, which takes no argument.
     */
    public static native void registerChannelStatusListener(OnChannelStatusChangeListener chatMsgListener);

    /**
     * Counterpart of unRegisterSdkHelper; the listener is passed to native code as is.
     */
    public static native void registerSdkHelper(SdkHelperListener listener);

    public static native void unRegisterChannelStatusListener();

    /**
     * 注册系统消息监听器
     *
     * @param systemNoticeListener
     */
    public static native void registerSystemMessageListener(OnSysMsgListener systemNoticeListener);

    /**
     * 解绑消息监听器
     */
    public static native void unRegisterMessageListener();

    /**
     * 解绑系统消息监听器
     */
    public static native void unRegisterSystemMessageListener();

    public static native void unRegisterSdkHelper();

    /**
     * 连接状态变化时调用
     */
    public static native void onNetworkChangeWithType(int networkType);
    /**
     * No-argument form of onNetworkChangeWithType, for a caller that passes no network type.
     */
    public static native void onNetworkChange();
    /**
     * app前后台变化时调用
     */
    public static native void onForeground(boolean isForeground);
    /**
     * 获取sdk版本
     *
     * @return
     */
    public static native String getSdkVersion();

    /**
     * 获取服务器时间
     */
    public  static  native long getServerTime();


public  static  native  void setMonitorConfig( long interval ,String   url);
    /**
     * 设置登录信息
     * @param user
     * @param kwd
     * @param tokenPairArray
     * @param dnsInfo
     * @param defaultNodeDepartId
     */
    public static native void setLoginInfo(String user, String kwd, String tokenPairArray, String dnsInfo, String defaultNodeDepartId);

    /**
     * 登录
     * @param groupId
     * @param user
     * @param reconnect
     * @param callBack
     */
    public static native void login(String groupId, String user, boolean reconnect, ICallBack callBack);

    /**
     * 退出登录
     * @param callBack
     */
    public static native void logout(ICallBack callBack);

    /**
     * 开启信令链路
     * @param seqId
     */
    public static native void linkSting(int seqId);

    /**
     * 关闭信令链路
     */
    public static native void stoplinkSting();

}
