/*
 * Holds one trace record as a plain mutable object whose eighteen values map one-to-one onto the
 * TRACE_ENTITY table. TraceEntityDao reads a record back in one of two ways: through the full
 * constructor, or by filling an existing instance through the setters. It writes a record by
 * reading each getter into a bound statement. The fields are also public, so code may change them
 * directly without the accessors, and nothing here checks any value.
 */
package com.talriro.video.base.trace.db;

public class TraceEntity {
    /**
     * Primary key of the row. It must be set before inserting: bindValues skips a null id, which
     * leaves the key column NULL, and the NOT NULL constraint rejects that.
     */
    public String id;
    public String bizType;
    public String parentBizId;
    public String bizId;
    public String bizName;
    public String operateName;
    /**
     * Stored in a NOT NULL INTEGER column, so a fresh object writes 0 here rather than NULL; the
     * same holds for timestamp and error.
     */
    public long duration;
    public long timestamp;
    public String traceId;
    public String code;
    public String flag;
    public String message;
    public String inputParam;
    public String outputParam;
    public String ip;
    public int error;
    public String tags;
    /**
     * Saved as integer 1 or 0 and read back as true for any non-zero value.
     */
    public boolean isUpload;

    /**
     * Argument order must match the column order that TraceEntityDao.readEntity passes, from index
     * 0 for id through 17 for isUpload; swapping two String parameters would still compile but
     * would store values in the wrong fields.
     */
    public TraceEntity(String id, String bizType, String parentBizId, String bizId, String bizName, String operateName,
            long duration, long timestamp, String traceId, String code, String flag, String message, String inputParam,
            String outputParam, String ip, int error, String tags, boolean isUpload) {
        this.id = id;
        this.bizType = bizType;
        this.parentBizId = parentBizId;
        this.bizId = bizId;
        this.bizName = bizName;
        this.operateName = operateName;
        this.duration = duration;
        this.timestamp = timestamp;
        this.traceId = traceId;
        this.code = code;
        this.flag = flag;
        this.message = message;
        this.inputParam = inputParam;
        this.outputParam = outputParam;
        this.ip = ip;
        this.error = error;
        this.tags = tags;
        this.isUpload = isUpload;
    }
    
    /**
     * Leaves every reference field null, the numbers 0 and isUpload false.
     */
    public TraceEntity() {
    }

    public String getBizId() {
        return this.bizId;
    }

    public String getBizName() {
        return this.bizName;
    }

    public String getBizType() {
        return this.bizType;
    }

    public String getCode() {
        return this.code;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getError() {
        return this.error;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getId() {
        return this.id;
    }

    public String getInputParam() {
        return this.inputParam;
    }

    public String getIp() {
        return this.ip;
    }

    /**
     * Named getIsUpload rather than isUpload; both bindValues methods in TraceEntityDao call it by
     * this name, so renaming it means changing them too.
     */
    public boolean getIsUpload() {
        return this.isUpload;
    }

    public String getMessage() {
        return this.message;
    }

    public String getOperateName() {
        return this.operateName;
    }

    public String getOutputParam() {
        return this.outputParam;
    }

    public String getParentBizId() {
        return this.parentBizId;
    }

    public String getTags() {
        return this.tags;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getTraceId() {
        return this.traceId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInputParam(String inputParam) {
        this.inputParam = inputParam;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public void setOutputParam(String outputParam) {
        this.outputParam = outputParam;
    }

    public void setParentBizId(String parentBizId) {
        this.parentBizId = parentBizId;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and null prints as the text null, so an entity with
        // only id "a" and duration 5 set gives TraceEntity{id='a', bizType='null', ...,
        // duration=5, ...}.
        return "TraceEntity{" +
                "id='" + id + '\'' +
                ", bizType='" + bizType + '\'' +
                ", parentBizId='" + parentBizId + '\'' +
                ", bizId='" + bizId + '\'' +
                ", bizName='" + bizName + '\'' +
                ", operateName='" + operateName + '\'' +
                ", duration=" + duration +
                ", timestamp=" + timestamp +
                ", traceId='" + traceId + '\'' +
                ", code='" + code + '\'' +
                ", flag='" + flag + '\'' +
                ", message='" + message + '\'' +
                ", inputParam='" + inputParam + '\'' +
                ", outputParam='" + outputParam + '\'' +
                ", ip='" + ip + '\'' +
                ", error=" + error +
                ", tags='" + tags + '\'' +
                ", isUpload=" + isUpload +
                '}';
    }
}
