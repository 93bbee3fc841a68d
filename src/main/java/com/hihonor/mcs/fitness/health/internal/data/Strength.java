/*
 * Declares Strength, which inherits from StrengthField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.StrengthField;

public class Strength extends StrengthField {

    public static final int TYPE_ID = 0;

}
