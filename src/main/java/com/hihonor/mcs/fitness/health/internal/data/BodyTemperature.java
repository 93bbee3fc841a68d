/*
 * Declares BodyTemperature, which inherits from BodyTemperatureField and adds only a TYPE_ID
 * constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.BodyTemperatureField;

public class BodyTemperature extends BodyTemperatureField {

    public static final int TYPE_ID = 0;

}
