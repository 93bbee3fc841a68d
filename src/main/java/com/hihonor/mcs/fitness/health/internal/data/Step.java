/*
 * Declares Step, which inherits from StepField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.StepField;

public class Step extends StepField {

    public static final int TYPE_ID = 0;

}
