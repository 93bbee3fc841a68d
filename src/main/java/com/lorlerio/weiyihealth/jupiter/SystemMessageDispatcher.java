/*
 * Singleton that receives client system messages and sorts them by type. Connection and auth
 * events go to the one registered SystemMessageCallback. PushInfoAddNotice messages go through
 * handleMessage instead. handleMessage parses the content, drops messages older than two minutes,
 * and passes "weiyi_consult_data_sync" messages to intermediateListener. Both targets are plain
 * fields, and a null target means that kind of message is only logged.
 */
package com.lorlerio.weiyihealth.jupiter;

import android.annotation.SuppressLint;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.client.WDSystemMessage;

import org.json.JSONObject;

/**
 * 消息管理类
 */
public class SystemMessageDispatcher implements OnIMSystemMessageListener {

    /**
     * volatile is required by the double-checked locking below, so that another thread never sees
     * a reference to a partly built instance.
     */
    static volatile SystemMessageDispatcher instance;

    /**
     * The unlocked null check avoids taking the class lock once the instance exists; the second
     * check inside stops two racing threads from both creating one.
     */
    public static SystemMessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (SystemMessageDispatcher.class) {
                if (instance == null) {
                    instance = new SystemMessageDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Package-visible and set directly; while it is null, sync messages are parsed but dropped.
     */
    IntermediateMessageListener intermediateListener;

    /**
     * Any failure, such as content that is not JSON or a parse error in IntermediateMessage, is
     * logged and swallowed, so nothing reaches the listener.
     */
    public void handleMessage(WDSystemMessage message) {
        String textBody;
        try {
            textBody = message.getContent();
            // This JSON object only supplies group and module for the log line; routing uses the
            // parsed IntermediateMessage.
            JSONObject textJson = new JSONObject(textBody);
            WYLogUtils.d("SystemMessageDispatcher", "receive WDSystemMessage [ " + textJson.optString("group", "")
                    + " -> " + textJson.optString("module", "") + " ]");
            final IntermediateMessage msg = IntermediateMessage.parse(textBody);

            // The timestamp is compared against epoch milliseconds: a message stamped 121 s ago
            // gives 121000 > 120000 and is dropped, while one exactly 120000 ms old still passes.
            if (System.currentTimeMillis() - msg.timestamp > 120000) {
                WYLogUtils.e("SystemMessageDispatcher", "转诊超时 "
                        + (System.currentTimeMillis() - msg.timestamp)
                        + "\n" + message.toString());
                return;
            }

            // The group is checked first, so a sync-group message is routed to the listener
            // whatever its module.
            if ("weiyi_consult_data_sync".equals(msg.group)) {
                if (intermediateListener != null) {
                    WYLogUtils.e("SystemMessageDispatcher", "mNoticeListener.handleMessage");
                    intermediateListener.onMessage(msg);
                }
            } else if ("dpDetailList".equals(msg.module) && "BizNotify".equals(msg.group)) {
                WYLogUtils.e("SystemMessageDispatcher", "message [module:dpDetailList][group:BizNotify]");
            }
        } catch (Exception e) {
            WYLogUtils.WYLogException("SystemMessageDispatcher", "handleMessage error", e);
        }
    }

    /**
     * One callback at a time; setCallback replaces any earlier one, and null disables forwarding.
     */
    SystemMessageCallback callback;

    public void setCallback(SystemMessageCallback callback) {
        this.callback = callback;
    }

    @Override
    @SuppressLint("methodCount")
    public void onSystemMessageReceived(WDSystemMessage message) {
        WDSystemMessage.SystemMsgType type = message.getSystemMsgType();
        String content = message.getContent();
        WYLogUtils.d("SystemMessageDispatcher", " onSystemMessageReceived message content = " + content);
        switch (type) {
            case UserKickedOff:
                WYLogUtils.e("SystemMessageDispatcher", "jupiter user kicked off.");
                if (callback != null)
                    callback.onKickedOff(message);
                break;
            case ServerDisconnection:
                WYLogUtils.e("SystemMessageDispatcher", "jupiter server disconnection.");
                if (callback != null)
                    callback.onServerDisconnected(message);
                break;
            case UserTokenInvalid:
                WYLogUtils.e("SystemMessageDispatcher", "jupiter user token invalid.");
                if (callback != null)
                    callback.onTokenInvalid(message);
                break;
            case UserTokenExpired:
                WYLogUtils.e("SystemMessageDispatcher", "jupiter user token expired.");
                if (callback != null)
                    callback.onTokenExpired(message);
                break;
            case LongLinkAuthFail:
                WYLogUtils.e("SystemMessageDispatcher", "jupiter long link auth failed.");
                if (callback != null)
                    callback.onLongLinkAuthFailed(message);
                break;
            case UnAuthorized:
                WYLogUtils.e("SystemMessageDispatcher", "jupiter token unAuthorized.");
                if (callback != null)
                    callback.onUnauthorized(message);
                break;
            case PushInfoAddNotice:
                // Read again only for the debug log; the value does not affect routing.
                int typePush = message.getSystemMsgType().getValue();
                String pushContent = message.getContent();
                WYLogUtils.d("SystemMessageDispatcher", "jupiter push type ====> " + typePush);
                WYLogUtils.d("SystemMessageDispatcher", "jupiter push info ====> " + pushContent);
                handleMessage(message);
                break;
            case OfflineMsgReceived:
                WYLogUtils.e("SystemMessageDispatcher", "jupiter OfflineMsgReceived");
                if (callback != null)
                    callback.onOfflineMessage(message);
                break;
            // Catches every type not listed above, including any the client adds later.
            default:
                WYLogUtils.e("SystemMessageDispatcher", "jupiter OtherMesReceived");
                if (callback != null)
                    callback.onOtherMessage(message);
                break;
        }
    }

    /**
     * Each received message triggers at most one of these methods, chosen by its system message
     * type; every method gets the raw message.
     */
    public interface SystemMessageCallback {
        // 被踢 UserKickedOff
        void onKickedOff(WDSystemMessage message);
        // 服务端断开 ServerDisconnection
        void onServerDisconnected(WDSystemMessage message);
        // token非法 UserTokenInvalid
        void onTokenInvalid(WDSystemMessage message);
        // token过期 UserTokenExpired
        void onTokenExpired(WDSystemMessage message);
        // 长连接认证失败 LongLinkAuthFail
        void onLongLinkAuthFailed(WDSystemMessage message);
        // 未授权 UnAuthorized
        void onUnauthorized(WDSystemMessage message);
        // 其他情况
        void onOtherMessage(WDSystemMessage message);
        // 离线消息 OfflineMsgReceived
        void onOfflineMessage(WDSystemMessage message);
    }

    /**
     * Receives only messages that passed the age check and belong to the "weiyi_consult_data_sync"
     * group.
     */
    public interface IntermediateMessageListener {
        void onMessage(IntermediateMessage message);
    }
}
