/*
 * Declares StressStatistic, which inherits from StressStatisticField and adds only a TYPE_ID
 * constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.StressStatisticField;

public class StressStatistic extends StressStatisticField {

    public static final int TYPE_ID = 0;

}
