/*
 * Declares BloodPressureStatistic, which inherits from BloodPressureStatisticField and adds only a
 * TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.BloodPressureStatisticField;

public class BloodPressureStatistic extends BloodPressureStatisticField {

    public static final int TYPE_ID = 0;

}
