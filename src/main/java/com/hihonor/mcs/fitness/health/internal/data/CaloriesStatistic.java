/*
 * Declares CaloriesStatistic, which inherits from CaloriesStatisticField and adds only a TYPE_ID
 * constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.CaloriesStatisticField;

public class CaloriesStatistic extends CaloriesStatisticField {

    public static final int TYPE_ID = 0;

}
