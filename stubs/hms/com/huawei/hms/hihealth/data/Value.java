// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served): the value of one field.
package com.huawei.hms.hihealth.data;

public final class Value {
    private final int value;

    public Value(int value) {
        this.value = value;
    }

    public int asIntValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
