// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// the summary values of a record, by field name.
package com.hihonor.mcs.fitness.health.data;

import java.util.HashMap;
import java.util.Map;

public class SummaryData {
    private final Map<String, AtomicPointValue> values = new HashMap<>();

    private AtomicPointValue put(String field) {
        AtomicPointValue v = new AtomicPointValue();
        values.put(field, v);
        return v;
    }

    public void putDouble(String field, double v) { put(field).putDouble(v); }
    public void putFloat(String field, float v) { put(field).putFloat(v); }
    public void putInteger(String field, int v) { put(field).putInteger(v); }
    public void putLong(String field, long v) { put(field).putLong(v); }
    public Double getDouble(String field) { return values.containsKey(field) ? values.get(field).getDouble() : null; }
    public Float getFloat(String field) { return values.containsKey(field) ? values.get(field).getFloat() : null; }
    public Integer getInteger(String field) { return values.containsKey(field) ? values.get(field).getInteger() : null; }
    public Long getLong(String field) { return values.containsKey(field) ? values.get(field).getLong() : null; }
}
