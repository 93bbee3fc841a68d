/*
 * Declares NapSleep, which inherits from NapSleepField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.NapSleepField;

public class NapSleep extends NapSleepField {

    public static final int TYPE_ID = 0;

}
