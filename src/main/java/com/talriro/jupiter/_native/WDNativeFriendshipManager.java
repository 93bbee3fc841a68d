/*
 * Declares the friend-relationship calls of the jupiter native library as static natives. Actions
 * such as adding, accepting, deleting or blocking a friend return void and report through an
 * ICallBack, while the list, info and status lookups return a String synchronously.
 */
package com.talriro.jupiter._native;

import com.talriro.jupiter.ICallBack;

public class WDNativeFriendshipManager extends INativeManager {

    public static native void addFriend(long jid, String addMessage, long type, int sourceType, ICallBack callBack);

    public static native void acceptFriend(long friendJid, ICallBack callBack);

    public static native void rejectFriend(long friendJid, ICallBack callBack);

    public static native void deleteFriend(long friendJid, int flag, ICallBack callBack);

    public static native void blockFriend(long friendJid, ICallBack callBack);

    public static native void unblockFriend(long friendJid, ICallBack callBack);

    /**
     * Synchronous, unlike getFriendListFromServer, which pages with offset and pagesize and
     * answers through callBack.
     */
    public static native String getFriendList(int indexstart, int stepSize);

    public static native String getFriendApplicationList(int indexstart, int stepSize);

    public static native String getFriendInfo(long friendId);

    public static native String getFriendApplicationStatus(long jid);

    public static native void getFriendListFromServer(int offset, int pagesize, ICallBack callBack);

    public static native void getUserInfo(long[] jids, ICallBack baseCallback);


}
