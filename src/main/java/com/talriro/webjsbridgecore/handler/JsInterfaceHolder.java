package com.talriro.webjsbridgecore.handler;

import com.talriro.webjsbridgecore.entry.BridgeJSCallBack;
import com.talriro.webjsbridgecore.entry.Message;
import com.talriro.webjsbridgecore.module.IBridgeModule;

public interface JsInterfaceHolder {

    /**
     * Registers under handler.name() and serves handler names without a dot.
     */
    void registerHandler(BridgeHandler handler);

    /**
     * Returns whether the module manager accepted the module. Modules serve dotted names.
     */
    boolean registerHandler(Class<? extends IBridgeModule> moduleClass);

    /**
     * looking for handler whether exists
     * @param handlerName method name
     * @return
     */
    boolean checkHandler(String handlerName);

    /**
     * handler CallBack
     * @param message
     * @param callBackFunction
     */
    void handlerCallBack(Message message, BridgeJSCallBack callBackFunction);

}
