/*
 * Defines AltitudeStatistic on top of AltitudeStatisticField and adds a static method that
 * registers its field table in the shared Field.DATA_FIELD_NAME map.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.AltitudeStatisticField;
import com.hihonor.mcs.fitness.health.datastruct.Field;
import com.hihonor.mcs.fitness.health.internal.field.FieldSpec;

import java.util.HashMap;

public class AltitudeStatistic extends AltitudeStatisticField {

    public static void registerAltitudeFields() {
        HashMap<String, FieldSpec> map = new HashMap<>();
        map.put("altitude", new FieldSpec("Integer", 0));
        // Key 206 is also one of the codes that FieldCodes.mapCodeToCategory maps to 8.
        Field.DATA_FIELD_NAME.put(206, map);
    }


}
