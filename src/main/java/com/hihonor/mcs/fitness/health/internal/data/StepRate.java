/*
 * Declares StepRate, which inherits from StepRateField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.StepRateField;

public class StepRate extends StepRateField {

    public static final int TYPE_ID = 0;

}
