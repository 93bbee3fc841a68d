/*
 * Declares StepStatistic, which inherits from StepStatisticField and adds only a TYPE_ID constant
 * of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.StepStatisticField;

public class StepStatistic extends StepStatisticField {

    public static final int TYPE_ID = 0;

}
