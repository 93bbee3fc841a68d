/*
 * Declares Location2, which inherits from LocationField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.LocationField;

public class Location2 extends LocationField {

    public static final int TYPE_ID = 0;

}
