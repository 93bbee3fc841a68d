/*
 * Receives goal messages pushed by the service after HealthDataManager.subscribeMessage. Stub
 * turns transaction 1 into a HealthEventData and, as the subclass f_2, either settles a pending
 * goal request or delivers a GoalEvent. A message whose JSON holds a non-null responseData is the
 * answer to a request, and any other message is a progress event. Every path, including
 * exceptions, ends with writeNoException, so failures stay on this side and are only logged.
 */
package health.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.mcs.fitness.health.goals.GoalEvent;
import com.hihonor.mcs.fitness.health.goals.GoalRequest;

import org.json.JSONObject;

public interface HealthMessageEvent extends IInterface {

    abstract class Stub extends Binder implements HealthMessageEvent {
        public Stub() {
            attachInterface(this, "com.health.provider.IHealthMessageEvent");
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.health.provider.IHealthMessageEvent");
                return true;
            }
            data.enforceInterface("com.health.provider.IHealthMessageEvent");
            HealthEventData message;
            if (data.readInt() != 0) {
                message = HealthEventData.CREATOR.createFromParcel(data);
            } else {
                message = null;
            }
            // the only implementation is the client's goal subscriber, whose handling runs here
            com.hihonor.mcs.fitness.health.a.e.f_2 subscriber = (com.hihonor.mcs.fitness.health.a.e.f_2) this;
            try {
                // A null message or null data is logged and otherwise ignored.
                if (message != null && message.data != null) {
                    Log.i(com.hihonor.mcs.fitness.health.a.e.d_2.b(),
                            "subscribe messageArrived, dataType=" + message.dataType + ", data=" + message.data);
                    JSONObject json = new JSONObject(message.data);
                    if (!json.isNull("responseData")) {
                        // The pending callback is looked up with a new GoalRequest built from the
                        // message, which passes dataType before subscribeType. Nothing happens
                        // unless subscriber.b.b holds an entry for subscriber.a whose
                        // progressByRequest exists and has a callback for that request.
                        GoalRequest request = new GoalRequest(message.dataType, message.subscribeType, message.targetValue.intValue());
                        if (subscriber.b.b.get(subscriber.a) != null && subscriber.b.b.get(subscriber.a).progressByRequest != null
                                && subscriber.b.b.get(subscriber.a).progressByRequest.get(request) != null) {
                            int resultCode = json.getJSONObject("responseData").getInt("code");
                            // A responseData code of 1 calls onSuccess(1, null). Any other code,
                            // for example 3 with data "x", drops the request from requests and
                            // calls onFail(3, "x").
                            if (resultCode == 1) {
                                subscriber.b.b.get(subscriber.a).progressByRequest.get(request).onSuccess(resultCode, null);
                            } else {
                                String string = json.getJSONObject("responseData").getString("data");
                                subscriber.b.b.get(subscriber.a).requests.remove(request);
                                subscriber.b.b.get(subscriber.a).progressByRequest.get(request).onFail(resultCode, string);
                            }
                            // The request is removed from progressByRequest on both outcomes, so
                            // its callback fires only once.
                            subscriber.b.b.get(subscriber.a).progressByRequest.remove(request);
                        }
                    } else {
                        GoalEvent event = new GoalEvent();
                        event.setSubscribeType(message.subscribeType);
                        event.setDataType(message.dataType);
                        // Without responseData, data must hold a numeric realValue; if it is
                        // missing, getDouble throws and the event is only logged.
                        event.setRealValue(new JSONObject(message.data).getDouble("realValue"));
                        event.setTargetValue(message.targetValue);
                        subscriber.a.onReceived(event);
                    }
                } else {
                    Log.e(com.hihonor.mcs.fitness.health.a.e.d_2.b(), "subscribe healthMessage is null.");
                }
            } catch (Exception e) {
                Log.e(com.hihonor.mcs.fitness.health.a.e.d_2.b(), "subscribe unknown exception from client");
            }
            reply.writeNoException();
            return true;
        }
    }
}
