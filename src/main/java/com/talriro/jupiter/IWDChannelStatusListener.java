package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Long-connection status push from the service. Binder interface of the ":push" service, written from its callers (the .aidl is not in
 * the tree); only the in-process path is kept.
 */
public interface IWDChannelStatusListener extends IInterface {
    /**
     * Status as an int with the last login time as a long.
     */
    void onChannelStatus(int channelStatus, long lastLoginedTs) throws RemoteException;

    abstract class Stub extends Binder implements IWDChannelStatusListener {
        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface finds it
            // in-process.
            attachInterface(this, "com.talriro.jupiter.IWDChannelStatusListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
