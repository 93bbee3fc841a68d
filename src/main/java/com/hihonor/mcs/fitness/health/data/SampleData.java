/*
 * Holds one timed sample as named fields, each stored in a HashMap as an AtomicPointValue. Typed
 * put methods wrap a primitive in a fresh AtomicPointValue and return this, so calls can be
 * chained, and typed getters unwrap it again. Type, start and end times go through the setters
 * inherited from HealthData.
 */
package com.hihonor.mcs.fitness.health.data;

import java.util.HashMap;
import java.util.Map;

public class SampleData extends HealthData {
    /**
     * Keyed by field name; a second put under the same name replaces the first value, whatever its
     * type.
     */
    private Map<String, AtomicPointValue> dataMap = new HashMap<>();

    public SampleData() {
    }

    public SampleData(int type, long startTime, long endTime) {
        setDataType(type);
        setStartTime(startTime);
        setEndTime(endTime);
    }

    public AtomicPointValue getData(String fieldName) {
        return dataMap.get(fieldName);
    }

    /**
     * Returns the live map, not a copy, so changes made through it show up in later getters.
     */
    public Map<String, AtomicPointValue> getDataMap() {
        return dataMap;
    }

    /**
     * Returns null for an absent field instead of throwing; the map is read twice, once to test
     * and once to unwrap.
     */
    public Double getDouble(String fieldName) {
        if(dataMap.get(fieldName) == null) {
            return null;
        }
        return dataMap.get(fieldName).getDouble();
    }
    
    public Float getFloat(String fieldName) {
        if(dataMap.get(fieldName) == null) {
            return null;
        }
        return dataMap.get(fieldName).getFloat();
    }
    
    public Integer getInteger(String fieldName) {
        if(dataMap.get(fieldName) == null) {
            return null;
        }
        return dataMap.get(fieldName).getInteger();
    }
    
    public Long getLong(String fieldName) {
        if(dataMap.get(fieldName) == null) {
            return null;
        }
        return dataMap.get(fieldName).getLong();
    }

    public SampleData putData(String fieldName, AtomicPointValue value) {
        dataMap.put(fieldName, value);
        return this;
    }

    public SampleData putDouble(String fieldName, double value) {
        AtomicPointValue atomicPointValue = new AtomicPointValue();
        atomicPointValue.putDouble(value);
        dataMap.put(fieldName, atomicPointValue);
        return this;
    }
    
    public SampleData putFloat(String fieldName, float value) {
        AtomicPointValue atomicPointValue = new AtomicPointValue();
        atomicPointValue.putFloat(value);
        dataMap.put(fieldName, atomicPointValue);
        return this;
    }
    
    public SampleData putInteger(String fieldName, int value) {
        AtomicPointValue atomicPointValue = new AtomicPointValue();
        atomicPointValue.putInteger(value);
        dataMap.put(fieldName, atomicPointValue);
        return this;
    }
    
    public SampleData putLong(String fieldName, long value) {
        AtomicPointValue atomicPointValue = new AtomicPointValue();
        atomicPointValue.putLong(value);
        dataMap.put(fieldName, atomicPointValue);
        return this;
    }
    
    /**
     * Replaces the map reference, so later puts write into the caller's map.
     */
    public SampleData setDataMap(Map<String, AtomicPointValue> dataMap) {
        this.dataMap = dataMap;
        return this;
    }

}
