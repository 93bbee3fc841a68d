/*
 * Receives parsed system messages, which BinderManager delivers on the main thread.
 */
package com.talriro.jupiter.callback;

import com.talriro.jupiter.client.WDSystemMessage;

public interface OnIMSystemMessageListener {
    void onSystemMessageReceived(WDSystemMessage systemMessage);
}
