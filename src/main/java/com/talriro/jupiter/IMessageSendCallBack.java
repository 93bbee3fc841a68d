package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Progress of one chat message send. Binder interface of the ":push" service, written from its callers (the .aidl is not in
 * the tree); only the in-process path is kept.
 */
public interface IMessageSendCallBack extends IInterface {
    void onMessageCreated(String message) throws RemoteException;
    /**
     * Status updates carry only the local id; the other three carry the message string.
     */
    void onSendStatusUpdate(int localId, int status) throws RemoteException;
    void onSendSuccess(String message) throws RemoteException;
    void onSendFailed(String message, int errorCode, String errorMsg) throws RemoteException;

    abstract class Stub extends Binder implements IMessageSendCallBack {
        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface finds it
            // in-process.
            attachInterface(this, "com.talriro.jupiter.IMessageSendCallBack");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
