/*
 * Defines Elevation on top of ElevationField and adds a static method that registers a single
 * float field, "elevation", under key 504 in Field.DATA_FIELD_NAME.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.ElevationField;
import com.hihonor.mcs.fitness.health.datastruct.Field;
import com.hihonor.mcs.fitness.health.internal.field.FieldSpec;

import java.util.HashMap;

public class Elevation extends ElevationField {

    public static void registerElevationFields() {
        HashMap<String, FieldSpec> map = new HashMap<>();
        FieldSpec fieldSpec = new FieldSpec("Float", 0);
        // -2147483647 equals Integer.MIN_VALUE + 1, so nearly any negative elevation stays above
        // this bound.
        fieldSpec.minValue = -2147483647;
        map.put("elevation", fieldSpec);
        // Key 504 is not listed in FieldCodes, so mapCodeToCategory(504) returns 0.
        Field.DATA_FIELD_NAME.put(504, map);
    }

}
