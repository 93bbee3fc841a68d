// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// a goal progress event.
package com.hihonor.mcs.fitness.health.goals;

public class GoalEvent {
    private Integer subscribeType;
    private Integer dataType;
    private double realValue;
    private Double targetValue;

    public Integer getSubscribeType() { return subscribeType; }
    public void setSubscribeType(Integer subscribeType) { this.subscribeType = subscribeType; }
    public Integer getDataType() { return dataType; }
    public void setDataType(Integer dataType) { this.dataType = dataType; }
    public double getRealValue() { return realValue; }
    public void setRealValue(double realValue) { this.realValue = realValue; }
    public Double getTargetValue() { return targetValue; }
    public void setTargetValue(Double targetValue) { this.targetValue = targetValue; }
}
