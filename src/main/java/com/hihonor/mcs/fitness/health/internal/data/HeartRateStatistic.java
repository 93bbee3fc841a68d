/*
 * Declares HeartRateStatistic, which inherits from HeartRateStatisticField and adds only a TYPE_ID
 * constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.HeartRateStatisticField;

public class HeartRateStatistic extends HeartRateStatisticField {

    public static final int TYPE_ID = 0;

}
