/*
 * Receives a channel status as a raw int plus the last login timestamp.
 */
package com.talriro.jupiter.callback;

public interface OnChannelStatusChangeListener {

    void onChannelStatus(int isLine, long lastLoginedTs);
}
