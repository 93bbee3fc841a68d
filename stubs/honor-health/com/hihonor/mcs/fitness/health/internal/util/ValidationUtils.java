// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// checks a list of items before it is stored.
package com.hihonor.mcs.fitness.health.internal.util;

import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.exception.HealthKitException;

import java.util.List;

public final class ValidationUtils {
    public static void checkDataList(List<? extends HealthData> list) throws HealthKitException {
        if (list == null || list.isEmpty()) {
            throw new HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY");
        }
        for (HealthData data : list) {
            if (data == null || data.getStartTime() > data.getEndTime()) {
                throw new HealthKitException(100003, "ILLEGAL_DATA");
            }
        }
    }
}
