/*
 * Contract for reaching the page's JavaScript. WYWebJsInterfaceCompat routes replies carrying a
 * response id to handlerByResponseId and sends callback answers through queueMessage.
 */
package com.talriro.webjsbridgecore.jsbridge;

import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.entry.LoadJSType;
import com.talriro.webjsbridgecore.entry.Message;

public interface JsAccessEntrace {

    //  call web js method
    void callHandler(String handlerName, String data, CallBackFunction callBack);

    void dealStartupMessage();

    void handlerByResponseId(Message message, String responseId);

    void queueMessage(Message message, LoadJSType loadJSType);

}
