// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// the value type and bounds of one field.
package com.hihonor.mcs.fitness.health.internal.field;

public class FieldSpec {
    public final String valueType;
    public final int flags;
    public int minValue = 0;

    public FieldSpec(String valueType, int flags) {
        this.valueType = valueType;
        this.flags = flags;
    }
}
