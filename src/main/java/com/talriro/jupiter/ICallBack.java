package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Reply callback of the binder calls (result as a JSON string). Binder interface of the ":push" service, written from its callers (the .aidl is not in
 * the tree); only the in-process path is kept.
 */
public interface ICallBack extends IInterface {
    /**
     * Called once per reply with the result string.
     */
    void callback(String result) throws RemoteException;

    abstract class Stub extends Binder implements ICallBack {
        /**
         * Registers this object under the descriptor so queryLocalInterface finds it in-process.
         */
        public Stub() {
            attachInterface(this, "com.talriro.jupiter.ICallBack");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
