/*
 * Row model for one cached response. It holds the request that produced the response (URL, request
 * body, custom part, user id), the MD5 key it is looked up by, the response body, the app version,
 * and the creation, update and expiry times. Fields are package-visible and accessed through plain
 * getters and setters, and the full constructor sets every column at once.
 */
package com.talvetor.talriro.common.server.cache.dao;

public class NetCacheDataEntity {

    Long id;
    String url;
    String requestBody;
    /**
     * When non-empty, this custom body replaced requestBody in the key.
     */
    String custom;
    /**
     * 32-character MD5 hex built by NetCacheHelper.getMd5Key; rows are looked up by it.
     */
    String key;
    String version;
    /**
     * Copied from NetCacheConfig when the entry is first created and not refreshed on later saves.
     */
    String appVersion;
    /**
     * Cached response text, replaced on every save for the same key.
     */
    String resultBody;
    String size;
    String userId;
    /**
     * Milliseconds from System.currentTimeMillis, set once on insert.
     */
    Long createTs;
    /**
     * Refreshed on every save.
     */
    Long updateTs;
    /**
     * updateTs plus the lifetime from NetCacheControl or the config; as a boxed Long, it stays
     * null until set.
     */
    Long expireTs;
    String expColumn1;
    String expColumn2;
    /**
     * Arguments are positional and must follow this exact order; swapping two String or Long
     * arguments still compiles but puts values in the wrong columns.
     */
    public NetCacheDataEntity(Long id, String url, String requestBody,
            String custom, String key, String version,
            String appVersion, String resultBody, String size, String userId,
            Long createTs, Long updateTs, Long expireTs, String expColumn1,
            String expColumn2) {
        this.id = id;
        this.url = url;
        this.requestBody = requestBody;
        this.custom = custom;
        this.key = key;
        this.version = version;
        this.appVersion = appVersion;
        this.resultBody = resultBody;
        this.size = size;
        this.userId = userId;
        this.createTs = createTs;
        this.updateTs = updateTs;
        this.expireTs = expireTs;
        this.expColumn1 = expColumn1;
        this.expColumn2 = expColumn2;
    }
    /**
     * Used when a new entry is built field by field.
     */
    public NetCacheDataEntity() {
    }
    public String getAppVersion() {
        return this.appVersion;
    }
    public Long getCreateTs() {
        return this.createTs;
    }
    public String getCustom() {
        return this.custom;
    }
    public String getExpColumn1() {
        return this.expColumn1;
    }
    public String getExpColumn2() {
        return this.expColumn2;
    }
    public Long getExpireTs() {
        return this.expireTs;
    }
    public Long getId() {
        return this.id;
    }
    public String getKey() {
        return this.key;
    }
    public String getRequestBody() {
        return this.requestBody;
    }
    public String getResultBody() {
        return this.resultBody;
    }
    public String getSize() {
        return this.size;
    }
    public Long getUpdateTs() {
        return this.updateTs;
    }
    public String getUrl() {
        return this.url;
    }
    public String getUserId() {
        return this.userId;
    }
    public String getVersion() {
        return this.version;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public void setCreateTs(Long createTs) {
        this.createTs = createTs;
    }
    public void setCustom(String custom) {
        this.custom = custom;
    }
    public void setExpColumn1(String expColumn1) {
        this.expColumn1 = expColumn1;
    }
    public void setExpColumn2(String expColumn2) {
        this.expColumn2 = expColumn2;
    }
    public void setExpireTs(Long expireTs) {
        this.expireTs = expireTs;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }
    public void setResultBody(String resultBody) {
        this.resultBody = resultBody;
    }
    public void setSize(String size) {
        this.size = size;
    }
    public void setUpdateTs(Long updateTs) {
        this.updateTs = updateTs;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setVersion(String version) {
        this.version = version;
    }

}
