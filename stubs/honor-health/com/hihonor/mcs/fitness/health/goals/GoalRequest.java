// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// a goal subscription: data type, subscribe type and target; equal fields make an equal key.
package com.hihonor.mcs.fitness.health.goals;

import java.util.Objects;

public class GoalRequest {
    private final Integer dataType;
    private final Integer subscribeType;
    private final int targetValue;

    public GoalRequest(Integer dataType, Integer subscribeType, int targetValue) {
        this.dataType = dataType;
        this.subscribeType = subscribeType;
        this.targetValue = targetValue;
    }

    public Integer getDataType() { return dataType; }
    public Integer getSubscribeType() { return subscribeType; }
    public int getTargetValue() { return targetValue; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GoalRequest)) return false;
        GoalRequest r = (GoalRequest) o;
        return Objects.equals(dataType, r.dataType) && Objects.equals(subscribeType, r.subscribeType) && targetValue == r.targetValue;
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataType, subscribeType, targetValue);
    }
}
