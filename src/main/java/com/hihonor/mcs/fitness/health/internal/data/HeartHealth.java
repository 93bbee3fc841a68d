package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.HeartHealthField;

/**
 * Declares HeartHealth, which inherits from HeartHealthField and adds only a TYPE_ID constant of
 * zero.
 */
public class HeartHealth extends HeartHealthField {

    public static final int TYPE_ID = 0;

}
