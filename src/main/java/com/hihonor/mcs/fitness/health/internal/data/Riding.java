/*
 * Declares Riding, which inherits from RidingField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.RidingField;

public class Riding extends RidingField {

    public static final int TYPE_ID = 0;

}
