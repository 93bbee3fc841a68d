// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served): a data type and its fields.
package com.huawei.hms.hihealth.data;

import java.util.Arrays;
import java.util.List;

public final class DataType {
    public static final DataType DT_CONTINUOUS_STEPS_DELTA = new DataType("com.huawei.continuous.steps.delta", Field.FIELD_STEPS_DELTA);

    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Arrays.asList(fields);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
