/*
 * Handles ncWebGoBack by asking the FragmentListenerRegistry singleton to notify its top fragment
 * of a back action; the call's data and callback are both ignored.
 */
package com.tellerel.ydjk.web.bridge;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.web.FragmentListenerRegistry;

public class WebGoBackHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {

        WYLogUtils.d("NCWebGoBackHandler", "handler: WebGoBack");
        FragmentListenerRegistry.getInstance().notifyTopFragmentBack();
    }

    @Override
    public String name() {
        return "ncWebGoBack";
    }
}
