/*
 * BinderManager calls these on the main thread, one method per message type: offline summaries,
 * chat messages, custom message lists, or other business responses.
 */
package com.talriro.jupiter.callback;

import com.talriro.jupiter.client.WDCustomMessage;
import com.talriro.jupiter.client.WDMessage;
import com.talriro.jupiter.core.Response;

import java.util.List;

public interface OnIMMessageListener {

    void onChatOfflineMsgReceived(int msgType, int msgNum, List<Long> sidList);

    void onBusinessMsgReceived(Response response);

    void onCustomMsgReceived(List<WDCustomMessage> customMessages);

    void onChatMessageReceived(WDMessage wdMessage);
}
