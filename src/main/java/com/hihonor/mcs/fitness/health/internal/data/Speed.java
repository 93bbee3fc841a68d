/*
 * Declares Speed, which inherits from SpeedField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.SpeedField;

public class Speed extends SpeedField {

    public static final int TYPE_ID = 0;

}
