// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// base of sample data and records: id, data type and time span.
package com.hihonor.mcs.fitness.health.data;

public class HealthData {
    private String id;
    private int dataType;
    private long startTime;
    private long endTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
}
