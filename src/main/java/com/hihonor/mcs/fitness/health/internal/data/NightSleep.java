/*
 * Declares NightSleep, which inherits from NightSleepField and adds only a TYPE_ID constant of
 * zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.NightSleepField;

public class NightSleep extends NightSleepField {

    public static final int TYPE_ID = 0;

}
