package com.talriro.jupiter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Trace data handed from the service to the app process. Binder interface of the ":push" service, written from its callers (the .aidl is not in
 * the tree); only the in-process path is kept.
 */
public interface IWDTraceDataListener extends IInterface {
    void uploadTrace(String traceData) throws RemoteException;

    abstract class Stub extends Binder implements IWDTraceDataListener {
        public Stub() {
            // The descriptor attached here makes queryLocalInterface return this stub in the same
            // process rather than a proxy.
            attachInterface(this, "com.talriro.jupiter.IWDTraceDataListener");
        }

        @Override
        public IBinder asBinder() {
            // The stub doubles as the binder, so this returns itself.
            return this;
        }
    }
}
