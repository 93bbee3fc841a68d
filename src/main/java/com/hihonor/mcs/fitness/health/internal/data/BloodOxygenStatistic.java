/*
 * Declares BloodOxygenStatistic, which inherits from BloodOxygenStatisticField and adds only a
 * TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.BloodOxygenStatisticField;

public class BloodOxygenStatistic extends BloodOxygenStatisticField {

    public static final int TYPE_ID = 0;

}
