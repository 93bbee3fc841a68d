/*
 * Declares BodyTemperatureStatistic, which inherits all of its members from
 * BodyTemperatureStatisticField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.BodyTemperatureStatisticField;

public class BodyTemperatureStatistic extends BodyTemperatureStatisticField {

    public static final int TYPE_ID = 0;

}
