/*
 * Declares RunningIndoor, which inherits from RunningIndoorField and adds only a TYPE_ID constant
 * of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.RunningIndoorField;

public class RunningIndoor extends RunningIndoorField {

    public static final int TYPE_ID = 0;

}
