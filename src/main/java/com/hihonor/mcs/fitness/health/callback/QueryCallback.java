/*
 * Completion callback for queries: a whole QueryResponse with a callback id, or an error code and
 * message.
 */
package com.hihonor.mcs.fitness.health.callback;

import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.datastore.QueryResponse;

public interface QueryCallback<T extends HealthData> {
    void onSuccess(int callbackId, QueryResponse<T> response);

    void onFail(int errorCode, String errorMsg);
}
