/*
 * Carries the parameters for a query passed to the DataStoreClient query methods: a data type, a
 * time window, page size, sort order and a paging token. The type is fixed at construction, while
 * the other fields have chainable setters that return this. A new request starts with a null
 * token, a page size of 100 and descending order.
 */
package com.hihonor.mcs.fitness.health.datastore;

import androidx.annotation.IntDef;
import androidx.annotation.IntRange;

import com.hihonor.mcs.fitness.health.constants.DataType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 使用这个类去构建您的请求查询body对象内容。例如：
 * <pre>
 * QueryRequest request = new QueryRequest(DataType.SAMPLE_HEART_RATE, startTime, endTime)
 *                 .setOrderBy(QueryRequest.ORDER_ASCENDING)  // 默认是降序
 *                 .setPageSize(1)  // 默认是100
 *                 .setPageToken(null);
 * </pre>
 */
public class QueryRequest {
    /**
     * Values accepted by setOrderBy; descending, 0, is the default.
     */
    public static final int ORDER_DESCENDING = 0; // 递减排列
    public static final int ORDER_ASCENDING = 1; // 升序排列
    /**
     * Also the default page size, and the upper bound that the range annotation on setPageSize
     * advertises.
     */
    public static final int MAX_PAGE_LIMIT = 100;

    /**
     * 支持的查询数据类型。
     */
    @Retention(RetentionPolicy.SOURCE)
    @DataType.DataTypeDef
    @IntDef(value = {
             DataType.SAMPLE_HEART_RATE
            ,DataType.SAMPLE_STRESS
            ,DataType.SAMPLE_STEPS
            ,DataType.SAMPLE_DISTANCE
            ,DataType.SAMPLE_ALTITUDE
            ,DataType.SAMPLE_CALORIES
            ,DataType.SAMPLE_MAX_VO2
            ,DataType.SAMPLE_STRENGTH
            ,DataType.SAMPLE_BLOOD_PRESSURE
            ,DataType.SAMPLE_BLOOD_OXYGEN
            ,DataType.SAMPLE_BLOOD_SUGAR
            ,DataType.SAMPLE_BODY_TEMPERATURE
            ,DataType.SAMPLE_LOCATION
            ,DataType.RECORD_SLEEP
            ,DataType.RECORD_MENSTRUAL_CYCLE_INFO
            ,DataType.RECORD_HEART_HEALTH
            ,DataType.RECORD_SPORT_RECORD
            ,DataType.SAMPLE_HEART_RATE_STATISTIC
            ,DataType.SAMPLE_STRESS_STATISTIC
            ,DataType.SAMPLE_STEPS_STATISTIC
            ,DataType.SAMPLE_DISTANCE_STATISTIC
            ,DataType.SAMPLE_ALTITUDE_STATISTIC
            ,DataType.SAMPLE_CALORIES_STATISTIC
            ,DataType.SAMPLE_STRENGTH_STATISTIC
            ,DataType.SAMPLE_BLOOD_PRESSURE_STATISTIC
            ,DataType.SAMPLE_BLOOD_OXYGEN_STATISTIC
            ,DataType.SAMPLE_BODY_TEMPERATURE_STATISTIC
            ,DataType.RECORD_RUNNING_OUTDOOR
            ,DataType.RECORD_RUNNING_INDOOR
            ,DataType.RECORD_WALKING
            ,DataType.RECORD_RIDING
            ,DataType.RECORD_JUMP_ROPE
    })
    public @interface QueryDataTypeDef {
    }

    /**
     * Lets lint restrict setOrderBy to the two order constants; with SOURCE retention nothing
     * checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
             ORDER_DESCENDING
            ,ORDER_ASCENDING
    })
    public @interface OrderTypeDef {
    }

    /**
     * 分页查询时，设置为上一次响应返回的pageToken。
     */
    private String pageToken = null;

    /**
     * 需要获取的数据类型。
     */
    private @DataType.DataTypeDef int dataType;

    /**
     * 查询的开始时间。
     */
    private long startTime;
    
    /**
     * 查询的结束时间。
     */
    private long endTime;

    /**
     * 每页返回的记录数，默认且最大为100条。
     */
    private int pageSize = MAX_PAGE_LIMIT;

    /**
     * 排列方式，默认是降序。
     */
    private int orderBy = ORDER_DESCENDING;

    /**
     * Only the data type, start and end are set here; the annotation lets lint reject codes
     * outside QueryDataTypeDef. No check requires start to come before end.
     */
    public QueryRequest(@QueryDataTypeDef int dataType, long startTime, long endTime) {
        this.dataType = dataType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getDataType() {
        return dataType;
    }
    
    public long getEndTime() {
        return endTime;
    }
    
    public int getOrderBy() {
        return orderBy;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPageToken() {
        return pageToken;
    }

    public long getStartTime() {
        return startTime;
    }

    public QueryRequest setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * Stores the value as given; an int other than 0 or 1 is kept, since the annotation is only a
     * lint hint.
     */
    public QueryRequest setOrderBy(@OrderTypeDef int orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /**
     * The range annotation is only checked by lint, so a value such as 500 is stored unchanged;
     * callers must keep it within 1 to 100.
     */
    public QueryRequest setPageSize(@IntRange(from = 1, to = 100) int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Pass null, as the default does, for the first page.
     */
    public QueryRequest setPageToken(String pageToken) {
        this.pageToken = pageToken;
        return this;
    }

    /**
     * Start and end can be moved after construction, letting one request be reused for another
     * time window.
     */
    public QueryRequest setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }


}
