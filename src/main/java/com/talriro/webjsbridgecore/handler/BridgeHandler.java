package com.talriro.webjsbridgecore.handler;

import com.talriro.webjsbridgecore.entry.CallBackFunction;

/**
 * name() is the registry key, so a second handler with the same name replaces the first.
 */
public interface BridgeHandler {

    /**
     * name
     */
    String name();

    /**
     * method call back
     * @param data
     * @param function
     */
    void handler(String data, CallBackFunction function);
}
