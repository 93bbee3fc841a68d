/*
 * Declares AltitudeData, which inherits from AltitudeField and adds only a TYPE_ID constant of
 * zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.AltitudeField;

public class AltitudeData extends AltitudeField {

    public static final int TYPE_ID = 0;

}
