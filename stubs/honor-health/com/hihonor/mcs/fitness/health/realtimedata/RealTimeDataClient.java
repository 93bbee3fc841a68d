// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// the real-time data client.
package com.hihonor.mcs.fitness.health.realtimedata;

import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.task.Task;

public interface RealTimeDataClient {
    Task<Void> registerRealTimeDataListener(HonorSignInAccount account, int type, RealTimeDataListener listener);

    Task<Void> unregisterRealTimeDataListener(HonorSignInAccount account, int type);
}
