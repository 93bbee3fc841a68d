package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * System message push from the service. Binder interface of the ":push" service, written from its callers (the .aidl is not in
 * the tree); only the in-process path is kept.
 */
public interface IWDSystemMessageListener extends IInterface {
    void onSystemMessageReceived(String systemMsgPush) throws RemoteException;

    abstract class Stub extends Binder implements IWDSystemMessageListener {
        public Stub() {
            // Attaching the descriptor lets queryLocalInterface give back this very object
            // in-process, so calls run directly with no parcel.
            attachInterface(this, "com.talriro.jupiter.IWDSystemMessageListener");
        }

        @Override
        public IBinder asBinder() {
            // Listener and binder are one object here.
            return this;
        }
    }
}
