/*
 * Declares RealTimeSteps, which inherits from RealTimeStepsField and adds only a TYPE_ID constant
 * of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.RealTimeStepsField;

public class RealTimeSteps extends RealTimeStepsField {

    public static final int TYPE_ID = 0;

}
