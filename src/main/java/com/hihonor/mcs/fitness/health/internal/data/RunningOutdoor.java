/*
 * Declares RunningOutdoor, which inherits from RunningOutdoorField and adds only a TYPE_ID
 * constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.RunningOutdoorField;

public class RunningOutdoor extends RunningOutdoorField {

    public static final int TYPE_ID = 0;

}
