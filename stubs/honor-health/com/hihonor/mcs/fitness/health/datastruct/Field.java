// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// the registry of field specs by data type code.
package com.hihonor.mcs.fitness.health.datastruct;

import com.hihonor.mcs.fitness.health.internal.field.FieldSpec;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Field {
    public static final Map<Integer, Map<String, FieldSpec>> DATA_FIELD_NAME = new ConcurrentHashMap<>();
}
