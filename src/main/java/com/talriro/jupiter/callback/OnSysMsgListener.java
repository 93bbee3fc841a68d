/*
 * Receives a system message push in its raw string form.
 */
package com.talriro.jupiter.callback;

public interface OnSysMsgListener {

    void onSystemMessageReceived(String sysMsgPush);
}
