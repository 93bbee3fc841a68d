/*
 * Handles ncWebReload by calling reloadAll on the ReloadListenerRegistry singleton; the call's
 * data and callback are both ignored.
 */
package com.tellerel.ydjk.web.bridge;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.web.ReloadListenerRegistry;

public class WebReloadHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {

        WYLogUtils.d("NCWebReloadHandler", "handler: doReloadUrl");
        ReloadListenerRegistry.getInstance().reloadAll();
    }

    @Override
    public String name() {
        return "ncWebReload";
    }
}
