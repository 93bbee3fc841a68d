/*
 * Declares StrengthStatistic, which inherits from StrengthStatisticField and adds only a TYPE_ID
 * constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.StrengthStatisticField;

public class StrengthStatistic extends StrengthStatisticField {

    public static final int TYPE_ID = 0;

}
