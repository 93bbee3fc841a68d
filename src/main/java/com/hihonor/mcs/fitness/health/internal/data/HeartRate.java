/*
 * Declares HeartRate, which inherits from HeartRateField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.HeartRateField;

public class HeartRate extends HeartRateField {

    public static final int TYPE_ID = 0;

}
