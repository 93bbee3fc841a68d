/*
 * Declares BloodPressure, which inherits from BloodPressureField and adds only a TYPE_ID constant
 * of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.BloodPressureField;

public class BloodPressure extends BloodPressureField {

    public static final int TYPE_ID = 0;

}
