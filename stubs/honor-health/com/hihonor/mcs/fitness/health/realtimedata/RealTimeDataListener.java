// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// receives real-time samples.
package com.hihonor.mcs.fitness.health.realtimedata;

import com.hihonor.mcs.fitness.health.data.SampleData;

public interface RealTimeDataListener {
    void onResult(SampleData data);

    void onFail(int errorCode, String errorMsg);
}
