// Stand-in for the phone's health service behind Huawei Health Kit (not served, no such service here):
// its own store of the scopes this app was granted and the step samples the phone's step counter
// recorded. Not part of the Health Kit API; the controllers below answer from it.
package com.huawei.hms.hihealth;

import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Field;
import com.huawei.hms.hihealth.data.SamplePoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class HealthStore {
    private static final Set<String> grantedScopes = Collections.synchronizedSet(new LinkedHashSet<>());
    private static final List<SamplePoint> stepSamples = Collections.synchronizedList(new ArrayList<>());

    private HealthStore() {
    }

    /** a step count the phone recorded for [startMillis, endMillis] */
    public static void recordSteps(long startMillis, long endMillis, int steps) {
        stepSamples.add(new SamplePoint(DataType.DT_CONTINUOUS_STEPS_DELTA, startMillis, endMillis)
                .setFieldValue(Field.FIELD_STEPS_DELTA, steps));
    }

    static void grant(String[] scopes) {
        Collections.addAll(grantedScopes, scopes);
    }

    static void revokeAll() {
        grantedScopes.clear();
    }

    static Set<String> granted() {
        synchronized (grantedScopes) {
            return new LinkedHashSet<>(grantedScopes);
        }
    }

    /** the sum of the recorded steps that started on the day of dayMillis (local time) */
    static int daySteps(long dayMillis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayMillis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        long end = day.getTimeInMillis();
        int sum = 0;
        synchronized (stepSamples) {
            for (SamplePoint point : stepSamples) {
                long t = point.getStartTime(TimeUnit.MILLISECONDS);
                if (t >= start && t < end) {
                    sum += point.getFieldValue(Field.FIELD_STEPS_DELTA).asIntValue();
                }
            }
        }
        return sum;
    }
}
