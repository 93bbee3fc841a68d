/*
 * Declares the calls a client makes to the health data service, and Proxy2 turns each call into
 * one synchronous Binder transaction on a remote IBinder. Every proxy method writes the interface
 * token first, then its arguments in a fixed order, and sends a fixed transaction code. It then
 * rethrows any exception the service wrote into the reply and recycles both parcels. Only
 * getVersion reads a result from the reply; the other results and events arrive later on the
 * binders passed in (HealthDataCallback, HealthDataRealTimeListener or HealthMessageEvent), whose
 * Stubs run in the caller's process.
 */
package health.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HealthDataManager extends IInterface {
    String getVersion() throws RemoteException;

    void queryData(String first, String second, String third) throws RemoteException;

    void queryHealthData(HealthDataRequest healthDataRequest, HealthDataCallback healthDataCallback) throws RemoteException;

    void registerRealTimeListener(int dataType, HealthDataRealTimeListener healthDataRealTimeListener) throws RemoteException;

    void reportResult(HealthResult healthResult, HealthDataCallback healthDataCallback) throws RemoteException;

    void subscribeMessage(HealthMessage healthMessage, HealthMessageEvent healthMessageEvent) throws RemoteException;

    void unregisterRealTimeListener(int dataType, HealthDataRealTimeListener healthDataRealTimeListener) throws RemoteException;

    void unsubscribeMessage(HealthMessageEvent healthMessageEvent) throws RemoteException;

    public static abstract class Stub extends Binder implements HealthDataManager {
        private static final String DESCRIPTOR = "com.health.provider.IHealthDataManager";
        public static final int DEFAULT_RESULT;

        static {
            DEFAULT_RESULT = 0;
        }

        /**
         * Client-side proxy: with flags 0, each transact blocks the calling thread until the
         * service replies. Each method's token, argument order and code must match what the
         * service reads, or the service reads every later field from the wrong position.
         */
        public static class Proxy2 implements HealthDataManager {
            /**
             * Binder of the service: every transact goes to it, and asBinder returns it rather
             * than the proxy.
             */
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void subscribeMessage(HealthMessage healthMessage, HealthMessageEvent healthMessageEvent) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Presence flag 1 comes first, then the parcelled object, which is the layout
                    // the Stubs here read with readInt() != 0. healthMessage is dereferenced
                    // directly, so it must be non-null.
                    data.writeInt(1);
                    healthMessage.writeToParcel(data, 0);
                    IBinder iBinder = null;
                    if (healthMessageEvent != null) {
                        iBinder = healthMessageEvent.asBinder();
                    }
                    // A null event is sent as a null binder, so the service gets no object to call
                    // back.
                    data.writeStrongBinder(iBinder);
                    // Transaction code 9 identifies subscribeMessage; unsubscribeMessage uses 10.
                    if (!this.remote.transact(9, data, reply, 0)) {
                        // unhandled transaction: only the fallback value is read, the reply is still checked
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    // readException throws on the caller's side any exception the service recorded
                    // in the reply, and returns normally when the reply holds writeNoException.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws; neither parcel may be used after this.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void unregisterRealTimeListener(int dataType, HealthDataRealTimeListener healthDataRealTimeListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(dataType);
                    // The listener is sent as its binder; a null listener is sent as a null binder.
                    data.writeStrongBinder(healthDataRealTimeListener != null ? healthDataRealTimeListener.asBinder() : null);
                    // Code 7: passing the same dataType and listener object that went to
                    // registerRealTimeListener (code 6) sends the same binder again.
                    if (!this.remote.transact(7, data, reply, 0)) {
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void queryData(String first, String second, String third) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The strings go in the order first, second, third, and writeString accepts
                    // null for any of them.
                    data.writeString(first);
                    data.writeString(second);
                    data.writeString(third);
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerRealTimeListener(int dataType, HealthDataRealTimeListener healthDataRealTimeListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(dataType);
                    // Unlike in unregisterRealTimeListener, the listener is dereferenced here, so
                    // it must be non-null.
                    data.writeStrongBinder(healthDataRealTimeListener.asBinder());
                    if (!this.remote.transact(6, data, reply, 0)) {
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unsubscribeMessage(HealthMessageEvent healthMessageEvent) throws RemoteException {
                IBinder iBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (healthMessageEvent != null) {
                        iBinder = healthMessageEvent.asBinder();
                    } else {
                        iBinder = null;
                    }
                    // Code 10 carries only the event binder, which is null when healthMessageEvent
                    // is null.
                    data.writeStrongBinder(iBinder);
                    if (!this.remote.transact(10, data, reply, 0)) {
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void queryHealthData(HealthDataRequest healthDataRequest, HealthDataCallback healthDataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The request goes as presence flag 1 followed by its fields in
                    // HealthDataRequest.writeToParcel order. Both the request and the callback are
                    // dereferenced, so both must be non-null.
                    data.writeInt(1);
                    healthDataRequest.writeToParcel(data, 0);
                    data.writeStrongBinder(healthDataCallback.asBinder());
                    // Code 5: the reply holds only the exception status, so query results reach
                    // the caller through healthDataCallback's onResponse or onError.
                    if (!this.remote.transact(5, data, reply, 0)) {
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reportResult(HealthResult healthResult, HealthDataCallback healthDataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    data.writeInt(1);
                    healthResult.writeToParcel(data, 0);
                    data.writeStrongBinder(healthDataCallback.asBinder());
                    // Code 2: healthResult uses the same presence-flag layout, and
                    // healthDataCallback must be non-null.
                    if (!this.remote.transact(2, data, reply, 0)) {
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 11 carries nothing beyond the interface token.
                    if (!this.remote.transact(11, data, reply, 0)) {
                        int defaultResult = Stub.DEFAULT_RESULT;
                    }
                    reply.readException();
                    // The version string follows the exception status in the reply, so it can only
                    // be read after readException.
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
