package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Room message push from the service. Binder interface of the ":push" service, written from its callers (the .aidl is not in
 * the tree); only the in-process path is kept.
 */
public interface IWDRoomMessageListener extends IInterface {
    void onRoomMsgReceived(String msg) throws RemoteException;

    abstract class Stub extends Binder implements IWDRoomMessageListener {
        public Stub() {
            // With this descriptor attached, queryLocalInterface in the same process returns this
            // stub directly instead of a proxy.
            attachInterface(this, "com.talriro.jupiter.IWDRoomMessageListener");
        }

        @Override
        public IBinder asBinder() {
            // The stub serves as its own binder, so asBinder returns the listener object.
            return this;
        }
    }
}
