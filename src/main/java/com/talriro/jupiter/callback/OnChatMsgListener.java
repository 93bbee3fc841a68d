/*
 * Receives an incoming chat message in its raw string form.
 */
package com.talriro.jupiter.callback;

public interface OnChatMsgListener {

    void onMessageReceived(String msgStr);
}
