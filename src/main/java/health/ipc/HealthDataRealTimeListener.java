/*
 * Receives real-time health data pushed by the service after
 * HealthDataManager.registerRealTimeListener. Stub turns transaction 1 into a HealthDataResponse
 * and, as the subclass d_2$c, passes it on as a success, a failure or a SampleData result. Every
 * path ends with writeNoException, so the service never receives an exception from here.
 */
package health.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.mcs.fitness.health.a.e.d_2$c;
import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.internal.exception.IllegalDataTypeException;

import org.json.JSONException;
import org.json.JSONObject;

public interface HealthDataRealTimeListener extends IInterface {

    abstract class Stub extends Binder implements HealthDataRealTimeListener {
        public Stub() {
            attachInterface(this, "com.health.provider.IHealthDataRealTimeListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.health.provider.IHealthDataRealTimeListener");
                return true;
            }
            data.enforceInterface("com.health.provider.IHealthDataRealTimeListener");
            HealthDataResponse response;
            // A presence flag of 0 gives a null response, which is only logged.
            if (data.readInt() != 0) {
                response = HealthDataResponse.CREATOR.createFromParcel(data);
            } else {
                response = null;
            }
            // the only implementation is the client's real-time listener, whose handling runs here
            d_2$c listener = (d_2$c) this;
            if (response == null) {
                Log.e(com.hihonor.mcs.fitness.health.a.e.d_2.b(),
                        "registerRealTimeListener healthDataRemoteResponse is null.");
            } else {
                Log.i(com.hihonor.mcs.fitness.health.a.e.d_2.b(), "healthDataRemoteResponse: code=" + response.code);
                try {
                    // A code other than 1 is a failure: val$a.onFail receives the raw data, and
                    // val$b is removed from this$0.c_3.
                    if (response.code.intValue() != 1) {
                        listener.val$a.onFail(response.code, response.data);
                        listener.this$0.c_3.remove(Integer.valueOf(listener.val$b));
                    } else {
                        // With code 1, data is JSON, and a non-null "code" key marks a status
                        // reply. For example, {"code":200} calls val$a.onSuccess(val$b, null),
                        // while {"code":500,"msg":"busy"} calls onFail(500, "busy") and removes
                        // val$b as above.
                        JSONObject json = new JSONObject(response.data);
                        if (!json.isNull("code")) {
                            if (json.getInt("code") == 200) {
                                listener.val$a.onSuccess(listener.val$b, null);
                            } else {
                                listener.val$a.onFail(json.getInt("code"), json.getString("msg"));
                                listener.this$0.c_3.remove(Integer.valueOf(listener.val$b));
                            }
                        } else {
                            // JSON with no "code" key, or a null one, is sample data: it is passed
                            // with json and val$b to d_2.l, and then val$c.onResult receives the
                            // result.
                            SampleData sampleData = new SampleData();
                            com.hihonor.mcs.fitness.health.a.e.d_2.l(listener.this$0, sampleData, json, listener.val$b);
                            listener.val$c.onResult(sampleData);
                        }
                    }
                } catch (JSONException | IllegalDataTypeException e) {
                    // Parse errors go to val$c.onFail as 100001, whereas the status failures above
                    // go to val$a; any other exception is only logged.
                    Log.e(com.hihonor.mcs.fitness.health.a.e.d_2.b(), "convertJsonToSampleData failed.");
                    listener.val$c.onFail(100001, "DATA_PARSE_FAILED");
                } catch (Exception e) {
                    Log.e(com.hihonor.mcs.fitness.health.a.e.d_2.b(),
                            "registerRealTimeListener unknown exception from client");
                }
            }
            reply.writeNoException();
            return true;
        }
    }
}
