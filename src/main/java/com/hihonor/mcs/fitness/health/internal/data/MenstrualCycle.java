/*
 * Declares MenstrualCycle, which inherits from MenstrualCycleField and adds only a TYPE_ID
 * constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.MenstrualCycleField;

public class MenstrualCycle extends MenstrualCycleField {

    public static final int TYPE_ID = 0;

}
