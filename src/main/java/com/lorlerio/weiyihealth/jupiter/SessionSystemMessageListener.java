/*
 * Reacts to session events from the system message dispatcher. Kicked-off, token-expired and
 * token-invalid events log and then sign the user out. Every other event is only logged.
 */
package com.lorlerio.weiyihealth.jupiter;

import android.content.Context;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.client.WDSystemMessage;
import com.lorlerio.basesdk.base.user.UserDataManager;

public class SessionSystemMessageListener implements SystemMessageDispatcher.SystemMessageCallback {
    /**
     * Ends the client session through WDManager, then resets the stored user data in
     * UserDataManager.
     */
    private void logout() {
        WDManager.getInstance().logout();
        UserDataManager.getInstance().reset();
    }

    public SessionSystemMessageListener(Context app) {}

    @Override
    public void onOtherMessage(WDSystemMessage message) {
        WYLogUtils.e("SystemMessageListener", "onOtherMesReceived -> " + message.getContent());
    }

    @Override
    public void onUnauthorized(WDSystemMessage message) {
        WYLogUtils.e("SystemMessageListener", "unAuthorized.");
    }

    @Override
    public void onOfflineMessage(WDSystemMessage message) {
        WYLogUtils.e("SystemMessageListener", "离线消息 -> " + message.getContent());
    }

    @Override
    public void onTokenExpired(WDSystemMessage message) {
        WYLogUtils.e("SystemMessageListener", "user token expired.");
        logout();
    }

    @Override
    public void onKickedOff(WDSystemMessage message) {
        WYLogUtils.e("SystemMessageListener", "user kicked off.");
        logout();
    }

    @Override
    public void onServerDisconnected(WDSystemMessage message) {
        WYLogUtils.e("SystemMessageListener", "jupiter server disconnection.");
    }

    @Override
    public void onTokenInvalid(WDSystemMessage message) {
        WYLogUtils.e("SystemMessageListener", "user token invalid.");
        logout();
    }

    @Override
    public void onLongLinkAuthFailed(WDSystemMessage message) {
        WYLogUtils.e("SystemMessageListener", "long link auth fail.");
    }
}
