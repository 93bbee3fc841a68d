/*
 * Completion callback: a result list with a callback id, or an error code and message.
 */
package com.hihonor.mcs.fitness.health.callback;

import com.hihonor.mcs.fitness.health.data.HealthData;

import java.util.List;

public interface ListCallback<T extends HealthData> {
    void onSuccess(int callbackId, List<T> list);

    void onFail(int errorCode, String errorMsg);
}
