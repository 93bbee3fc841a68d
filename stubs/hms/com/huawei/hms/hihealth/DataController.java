// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served): reads of the health service's
// data, answered from HealthStore; a read without a granted scope fails.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;

import java.util.Calendar;
import java.util.Collections;

public final class DataController {
    /** one point holding today's summed steps, from local midnight to now */
    public Task<SampleSet> readTodaySummation(DataType dataType) {
        // Any scope passes here; Health Kit needs the data type's read scope.
        if (HealthStore.granted().isEmpty()) {
            return Task.forException(new SecurityException("no scope granted to read " + dataType.getName()));
        }
        long now = System.currentTimeMillis();
        Calendar midnight = Calendar.getInstance();
        midnight.setTimeInMillis(now);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        SamplePoint point = new SamplePoint(dataType, midnight.getTimeInMillis(), now);
        point.setFieldValue(dataType.getFields().get(0), HealthStore.daySteps(now));
        return Task.forResult(new SampleSet(Collections.singletonList(point)));
    }
}
