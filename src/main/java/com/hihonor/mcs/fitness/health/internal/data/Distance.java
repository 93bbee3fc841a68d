/*
 * Declares Distance, which inherits from DistanceField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.DistanceField;

public class Distance extends DistanceField {

    public static final int TYPE_ID = 0;

}
