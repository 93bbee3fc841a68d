// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// one typed value of a field.
package com.hihonor.mcs.fitness.health.data;

public class AtomicPointValue {
    private Number value;

    public void putDouble(double v) { value = v; }
    public void putFloat(float v) { value = v; }
    public void putInteger(int v) { value = v; }
    public void putLong(long v) { value = v; }
    public Double getDouble() { return value == null ? null : value.doubleValue(); }
    public Float getFloat() { return value == null ? null : value.floatValue(); }
    public Integer getInteger() { return value == null ? null : value.intValue(); }
    public Long getLong() { return value == null ? null : value.longValue(); }
}
