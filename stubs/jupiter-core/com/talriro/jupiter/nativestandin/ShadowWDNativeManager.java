// Stand-in for libjupiter.so: Robolectric shadow of the _native class's native methods, registered in
// src/test/resources/robolectric.properties (shadows=...), so the app under Robolectric (tests and the
// launcher) reaches JupiterCore. Native methods not shadowed here answer their default (0/null).
package com.talriro.jupiter.nativestandin;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.callback.OnChannelStatusChangeListener;
import com.talriro.jupiter.callback.OnChatMsgListener;
import com.talriro.jupiter.callback.OnSysMsgListener;
import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.local.SdkHelperListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Registering only stores the listener in a JupiterCore field and unregistering nulls it;
 * getSdkVersion is fixed, getServerTime reads the local clock, setLoginInfo passes on only user
 * and kwd, and login drops reconnect.
 */
@Implements(WDNativeManager.class)
public class ShadowWDNativeManager {
    @Implementation protected static void init(WDConfigInner c) { JupiterCore.init(c); }
    @Implementation protected static void unInit() { JupiterCore.unInit(); }
    @Implementation protected static void registerMessageListener(OnChatMsgListener l) { JupiterCore.chatListener = l; }
    @Implementation protected static void registerChannelStatusListener(OnChannelStatusChangeListener l) { JupiterCore.channelListener = l; }
    @Implementation protected static void registerSdkHelper(SdkHelperListener l) { JupiterCore.sdkHelper = l; }
    @Implementation protected static void registerSystemMessageListener(OnSysMsgListener l) { JupiterCore.sysListener = l; }
    @Implementation protected static void unRegisterChannelStatusListener() { JupiterCore.channelListener = null; }
    @Implementation protected static void unRegisterMessageListener() { JupiterCore.chatListener = null; }
    @Implementation protected static void unRegisterSystemMessageListener() { JupiterCore.sysListener = null; }
    @Implementation protected static void unRegisterSdkHelper() { JupiterCore.sdkHelper = null; }
    @Implementation protected static void onNetworkChangeWithType(int type) { JupiterCore.networkType = type; }
    @Implementation protected static void onForeground(boolean isForeground) { JupiterCore.foreground = isForeground; }
    @Implementation protected static String getSdkVersion() { return "stand-in"; }
    @Implementation protected static long getServerTime() { return System.currentTimeMillis(); }
    @Implementation protected static void setLoginInfo(String user, String kwd, String tokenPairArray, String dnsInfo, String defaultNodeDepartId) { JupiterCore.setLoginInfo(user, kwd); }
    @Implementation protected static void login(String groupId, String user, boolean reconnect, ICallBack callBack) { JupiterCore.login(groupId, user, callBack); }
    @Implementation protected static void logout(ICallBack callBack) { JupiterCore.logout(callBack); }
}
