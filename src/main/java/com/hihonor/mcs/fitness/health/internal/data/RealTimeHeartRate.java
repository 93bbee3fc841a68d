/*
 * Declares RealTimeHeartRate, which inherits from RealTimeHeartRateField and adds only a TYPE_ID
 * constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.RealTimeHeartRateField;

public class RealTimeHeartRate extends RealTimeHeartRateField {

    public static final int TYPE_ID = 0;

}
