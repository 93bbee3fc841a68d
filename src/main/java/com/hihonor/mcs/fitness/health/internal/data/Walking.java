/*
 * Declares Walking, which inherits from WalkingField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.WalkingField;

public class Walking extends WalkingField {

    public static final int TYPE_ID = 0;

}
