package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Chat message push from the service. Binder interface of the ":push" service, written from its callers (the .aidl is not in
 * the tree); only the in-process path is kept.
 */
public interface IWDMessageListener extends IInterface {
    void onMessageReceived(String msg) throws RemoteException;

    abstract class Stub extends Binder implements IWDMessageListener {
        public Stub() {
            // attachInterface ties this descriptor to the object, so queryLocalInterface in the
            // same process returns the stub itself and calls skip parceling.
            attachInterface(this, "com.talriro.jupiter.IWDMessageListener");
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder; the same object is both listener and IBinder.
            return this;
        }
    }
}
