/*
 * Defines PaceInfo on top of PaceInfoField and adds a static method that registers three fields,
 * "index", "distance" and "takeUpTime", under key 10003 in Field.DATA_FIELD_NAME.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.Field;
import com.hihonor.mcs.fitness.health.datastruct.PaceInfoField;
import com.hihonor.mcs.fitness.health.internal.field.FieldSpec;

import java.util.HashMap;

public class PaceInfo extends PaceInfoField {

    public static void registerPaceInfoFields() {
        HashMap<String, FieldSpec> map = new HashMap<>();
        FieldSpec fieldSpec = new FieldSpec("Integer", 0);
        // Only "index" gets a lower bound of 1, while "distance" and "takeUpTime" keep the
        // defaults from their constructors.
        fieldSpec.minValue = 1;
        map.put("index", fieldSpec);
        map.put("distance", new FieldSpec("Float", 0));
        map.put("takeUpTime", new FieldSpec("Integer", 0));
        // Map.put replaces any table already stored at 10003, so each call installs a new map.
        Field.DATA_FIELD_NAME.put(10003, map);
    }
}
