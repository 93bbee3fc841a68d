/*
 * Delivers the results of a health data request to the process that asked for them. Stub is a
 * Binder whose onTransact unpacks each incoming transaction into onResponse or onError, and a
 * subclass implements both. HealthDataManager.Stub.Proxy2 sends such a Stub's binder with
 * queryHealthData and reportResult, because the reply to those calls carries only the exception
 * status.
 */
package health.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HealthDataCallback extends IInterface {
    void onError(int code, String message) throws RemoteException;

    void onResponse(HealthDataResponse healthDataResponse) throws RemoteException;

    public static abstract class Stub extends Binder implements HealthDataCallback {
        private static final String DESCRIPTOR = "com.health.provider.IHealthDataCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                // Code 1 carries an int presence flag and then the parcelled HealthDataResponse; a
                // flag of 0 makes onResponse receive null.
                onResponse(data.readInt() != 0 ? HealthDataResponse.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(DESCRIPTOR);
                // Code 2 carries the error code and then the message, and they are read in that
                // order.
                onError(data.readInt(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }
    }
}
