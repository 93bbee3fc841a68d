/*
 * Holds a summary-plus-detail record: scalar summary fields live in a SummaryData, and lists of
 * SampleData are grouped in a HashMap by an int type. The summary get and put methods only
 * delegate to that SummaryData, with puts returning this for chaining. Replacing it with
 * setSummary therefore redirects every later summary call.
 */
package com.hihonor.mcs.fitness.health.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleRecord extends HealthData {
   /**
    * 概要数据
    */
    private SummaryData summary = new SummaryData();

   /**
    * 详细数据
    */
    private Map<Integer, List<SampleData>> detailMap = new HashMap<>();

    public SampleRecord() {

    }

    public SampleRecord(int type, long startTime, long endTime) {
        setDataType(type);
        setStartTime(startTime);
        setEndTime(endTime);
    }

    /**
     * Returns null, not an empty list, when no list was put for this type.
     */
    public List<SampleData> getDetail(int type) {
        return detailMap.get(type);
    }

    public Map<Integer, List<SampleData>> getDetailMap() {
        return detailMap;
    }

    public Double getDoubleSummary(String fieldName) {
        return summary.getDouble(fieldName);
    }
    
    public Float getFloatSummary(String fieldName) {
        return summary.getFloat(fieldName);
    }
    
    public Integer getIntegerSummary(String fieldName) {
        return summary.getInteger(fieldName);
    }
    
    public Long getLongSummary(String fieldName) {
        return summary.getLong(fieldName);
    }

    public SummaryData getSummary() {
        return summary;
    }

    /**
     * Stores the caller's list itself, replacing any list already held under the same type.
     */
    public SampleRecord putDetail(int type, List<SampleData> sampleList) {
        detailMap.put(type, sampleList);
        return this;
    }

    public SampleRecord putDoubleSummary(String field, double value) {
        summary.putDouble(field, value);
        return this;
    }
    
    public SampleRecord putFloatSummary(String field, float value) {
        summary.putFloat(field, value);
        return this;
    }
    
    public SampleRecord putIntegerSummary(String field, int value) {
        summary.putInteger(field, value);
        return this;
    }
    
    public SampleRecord putLongSummary(String field, long value) {
        summary.putLong(field, value);
        return this;
    }

    /**
     * Swaps in the caller's map; getDetail and putDetail then work on it.
     */
    public SampleRecord setDetailMap(Map<Integer, List<SampleData>>  detailMap) {
        this.detailMap = detailMap;
        return this;
    }

    public SampleRecord setSummary(SummaryData summary) {
        this.summary = summary;
        return this;
    }


}
