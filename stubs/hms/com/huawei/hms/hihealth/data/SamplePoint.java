// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served): values of a data type over a
// time span.
package com.huawei.hms.hihealth.data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class SamplePoint {
    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final Map<String, Value> values = new HashMap<>();

    public SamplePoint(DataType dataType, long startMillis, long endMillis) {
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public SamplePoint setFieldValue(Field field, int value) {
        values.put(field.getName(), new Value(value));
        return this;
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public Value getFieldValue(Field field) {
        return values.get(field.getName());
    }
}
