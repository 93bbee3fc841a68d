/*
 * Declares BloodSugar, which inherits from BloodSugarField and adds only a TYPE_ID constant of
 * zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.BloodSugarField;

public class BloodSugar extends BloodSugarField {

    public static final int TYPE_ID = 0;

}
