/*
 * Declares the chat-room calls of the jupiter native library as static natives; every method
 * returns void and reports through an ICallBack. Room ids are int except in getRoomMsgListAsync,
 * which takes a long roomId.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;

public class WDNativeRoomManger extends INativeManager {

    public static native void createRoom(String roomName, ICallBack callBack);

    public static native void destroyRoom(int roomId, ICallBack callBack);

    public static native void enterRoom(int roomId, ICallBack callBack);

    public static native void exitRoom(int roomId, ICallBack callBack);

    public static native void sendRoomMessage(String message, ICallBack callBack);

    public static native void getRoomMsgListAsync(long roomId, long beginMsgId, int
            pullType, ICallBack callBack);

    public static native void getRoomMemberList(int roomId, ICallBack callBack);
}
