// Stand-in for libjupiter.so: Robolectric shadow of the _native class's native methods, registered in
// src/test/resources/robolectric.properties (shadows=...), so the app under Robolectric (tests and the
// launcher) reaches JupiterCore. Native methods not shadowed here answer their default (0/null).
package com.talriro.jupiter.nativestandin;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter._native.WDNativeBizChatManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WDNativeBizChatManager.class)
public class ShadowWDNativeBizChatManager {
    @Implementation protected static void sendBizChatMsg(String msgJson, ICallBack cb) { JupiterCore.send("biz", 0, msgJson, cb); }
    @Implementation protected static void sendBizCustomChatMsg(String msgJson, ICallBack cb) { JupiterCore.send("bizCustom", 0, msgJson, cb); }
}
