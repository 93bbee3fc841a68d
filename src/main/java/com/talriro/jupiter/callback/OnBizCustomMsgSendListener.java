/*
 * Reports the stages of sending a custom message: while sending, after success, and after failure.
 */
package com.talriro.jupiter.callback;

import com.talriro.jupiter.client.WDCustomMessage;

public interface OnBizCustomMsgSendListener {

    void onSending(WDCustomMessage customMessage);

    void onSendSuccess(WDCustomMessage customMessage);

    void onSendFailed(WDCustomMessage customMessage);
}
