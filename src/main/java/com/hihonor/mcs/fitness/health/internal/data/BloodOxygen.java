/*
 * Declares BloodOxygen, which inherits from BloodOxygenField and adds only a TYPE_ID constant of
 * zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.BloodOxygenField;

public class BloodOxygen extends BloodOxygenField {

    public static final int TYPE_ID = 0;

}
