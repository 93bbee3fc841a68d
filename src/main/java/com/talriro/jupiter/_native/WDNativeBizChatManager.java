package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;

/**
 * Native bridge for business chat messages and online-status subscriptions; results arrive through
 * the callback.
 */
public class WDNativeBizChatManager extends INativeManager {



    /**
     * The message is passed as a JSON string and parsed on the native side.
     */
    public static native void sendBizCustomChatMsg(String msgJson,
                                                   ICallBack callBack);

    public static native void sendBizChatMsg(String msgJson, ICallBack callBack);

    /*
    订阅某些用户的在线状态通知
     */
    public static native void subscribeOnlineNotice(String jidList, ICallBack callBack);

    /*
    取消订阅某些用户的在线状态通知
     */
    public static native void unSubscribeOnlineNotice(String jidList, ICallBack
            callBack);

    /**
     * 设置指定用户的消息是否指定接收模式
     *
     * @param getAll      是否接收该用户所有类型消息
     * @param receiverJId 消息接收者
     * @param senderJId   消息发送者
     * @param callBack    回调
     */
    public static native void setNotDisturbMode(boolean getAll, String receiverJId, String
            senderJId, ICallBack callBack);

    /**
     * 获取用户的消息接收模式
     *
     * @param receiverJId 消息接收者
     * @param senderJId   消息发送者
     * @param callBack    回调
     */
    public static native void getNotDisturbMode(String receiverJId, String senderJId,
                                            ICallBack callBack);
}
