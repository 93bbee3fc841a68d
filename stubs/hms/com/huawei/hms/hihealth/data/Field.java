// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served): a named field of a data type.
package com.huawei.hms.hihealth.data;

public final class Field {
    public static final Field FIELD_STEPS = new Field("steps");
    public static final Field FIELD_STEPS_DELTA = new Field("steps_delta");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
