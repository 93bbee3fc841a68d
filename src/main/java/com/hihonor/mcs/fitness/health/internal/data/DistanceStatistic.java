/*
 * Declares DistanceStatistic, which inherits from DistanceStatisticField and adds only a TYPE_ID
 * constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.DistanceStatisticField;

public class DistanceStatistic extends DistanceStatisticField {

    public static final int TYPE_ID = 0;

}
