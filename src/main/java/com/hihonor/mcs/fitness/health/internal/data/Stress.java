/*
 * Declares Stress, which inherits from StressField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.StressField;

public class Stress extends StressField {

    public static final int TYPE_ID = 0;

}
