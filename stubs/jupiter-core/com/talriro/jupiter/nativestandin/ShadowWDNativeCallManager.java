// Stand-in for libjupiter.so: Robolectric shadow of the _native class's native methods, registered in
// src/test/resources/robolectric.properties (shadows=...), so the app under Robolectric (tests and the
// launcher) reaches JupiterCore. Native methods not shadowed here answer their default (0/null).
package com.talriro.jupiter.nativestandin;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter._native.WDNativeCallManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each method hands JupiterCore.call its own name and its one argument as text from
 * String.valueOf, so a null String arrives as "null" and rtcRoomId as its decimal digits.
 */
@Implements(WDNativeCallManager.class)
public class ShadowWDNativeCallManager {
    @Implementation protected static void createCall(String json, ICallBack cb) { JupiterCore.call("createCall", String.valueOf(json), cb); }
    @Implementation protected static void createGroupCall(String json, ICallBack cb) { JupiterCore.call("createGroupCall", String.valueOf(json), cb); }
    @Implementation protected static void rejectCall(String groupId, ICallBack cb) { JupiterCore.call("rejectCall", String.valueOf(groupId), cb); }
    @Implementation protected static void acceptCall(String groupId, ICallBack cb) { JupiterCore.call("acceptCall", String.valueOf(groupId), cb); }
    @Implementation protected static void joinCall(String groupId, ICallBack cb) { JupiterCore.call("joinCall", String.valueOf(groupId), cb); }
    @Implementation protected static void joinCallByRoomId(long rtcRoomId, ICallBack cb) { JupiterCore.call("joinCallByRoomId", String.valueOf(rtcRoomId), cb); }
    @Implementation protected static void endCall(String groupId, ICallBack cb) { JupiterCore.call("endCall", String.valueOf(groupId), cb); }
    @Implementation protected static void getCallInfo(String groupId, ICallBack cb) { JupiterCore.call("getCallInfo", String.valueOf(groupId), cb); }
    @Implementation protected static void videoMemberStatusNotice(String data, ICallBack cb) { JupiterCore.call("videoMemberStatusNotice", String.valueOf(data), cb); }
    @Implementation protected static void videoNetStatusNotice(String data, ICallBack cb) { JupiterCore.call("videoNetStatusNotice", String.valueOf(data), cb); }
    @Implementation protected static void audioVideoTransform(String groupId, ICallBack cb) { JupiterCore.call("audioVideoTransform", String.valueOf(groupId), cb); }
}
