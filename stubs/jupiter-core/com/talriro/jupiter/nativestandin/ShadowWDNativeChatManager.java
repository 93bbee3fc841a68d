// Stand-in for libjupiter.so: Robolectric shadow of the _native class's native methods, registered in
// src/test/resources/robolectric.properties (shadows=...), so the app under Robolectric (tests and the
// launcher) reaches JupiterCore. Native methods not shadowed here answer their default (0/null).
package com.talriro.jupiter.nativestandin;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter._native.WDNativeChatManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WDNativeChatManager.class)
public class ShadowWDNativeChatManager {
    @Implementation protected static int createMessage(int moduleType, String content) { return JupiterCore.createMessage(moduleType, content); }
    @Implementation protected static String getMessage(int moduleType, int id) { return JupiterCore.getMessage(moduleType, id); }
    @Implementation protected static int updateMessage(int moduleType, int id, String content) { return JupiterCore.updateMessage(moduleType, id, content); }
    @Implementation protected static void send(int moduleType, String content, ICallBack cb) { JupiterCore.send("chat", moduleType, content, cb); }
    @Implementation protected static void sendCreatedMessage(int moduleType, int id, ICallBack cb) { JupiterCore.sendCreatedMessage(moduleType, id, cb); }
}
