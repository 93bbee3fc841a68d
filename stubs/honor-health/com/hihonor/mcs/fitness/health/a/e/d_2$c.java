// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served): the SDK's
// real-time listener binder (obfuscated a.e.d_2$c) that health.ipc.HealthDataRealTimeListener.Stub casts
// itself to: the manager, the registration callback, the data type and the app's listener.
package com.hihonor.mcs.fitness.health.a.e;

import com.hihonor.mcs.fitness.health.callback.ListCallback;
import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataListener;

import health.ipc.HealthDataRealTimeListener;

public class d_2$c extends HealthDataRealTimeListener.Stub {
    public final d_2 this$0;
    public final ListCallback val$a;
    public final int val$b;
    public final RealTimeDataListener val$c;

    public d_2$c(d_2 manager, ListCallback callback, int dataType, RealTimeDataListener listener) {
        this.this$0 = manager;
        this.val$a = callback;
        this.val$b = dataType;
        this.val$c = listener;
    }
}
