/*
 * Answers getChannel with the current AppConfig.channel value, whatever data the page sends.
 */
package com.tellerel.ydjk.web.bridge;

import android.content.Context;

import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.base.config.AppConfig;

public class GetChannelHandler implements BridgeHandler {
    public GetChannelHandler(Context context){

    }
    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        // Read at call time, so the reply reflects the field's value when the page asks.
        callBackFunction.onCallBack(AppConfig.channel);

    }

    @Override
    public String name() {
        return "getChannel";
    }
}
