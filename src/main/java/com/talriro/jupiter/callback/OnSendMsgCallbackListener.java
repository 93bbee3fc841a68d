/*
 * Follows an outgoing message through creation, status and progress updates, and then success or
 * failure with an error.
 */
package com.talriro.jupiter.callback;

import com.talriro.jupiter.client.WDMessage;

public interface OnSendMsgCallbackListener {

    void onSendFailed(WDMessage wdMessage, int errCode, String errMsg);

    void onSendStatusUpdate(int sendStatus, int progress);

    void onSendSuccess(WDMessage wdMessage);

    void onMessageCreated(WDMessage wdMessage);
}
