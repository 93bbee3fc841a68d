/*
 * Declares RealTimeData, which inherits from RealTimeDataField and adds only a TYPE_ID constant of
 * zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.RealTimeDataField;

public class RealTimeData extends RealTimeDataField {

    public static final int TYPE_ID = 0;

}
