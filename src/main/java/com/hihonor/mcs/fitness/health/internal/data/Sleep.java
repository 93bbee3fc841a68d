/*
 * Declares Sleep, which inherits from SleepField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.SleepField;

public class Sleep extends SleepField {

    public static final int TYPE_ID = 0;

}
