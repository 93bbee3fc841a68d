/*
 * Per-request cache options: a strategy constant and an entry lifetime in milliseconds, created
 * through Builder. StorageCacheDataTask reads both fields: it skips the database write under
 * STRATEGY_FORCE_CACHE and adds validTime to the current time to set expiry.
 */
package com.talvetor.talriro.common.server.cache.client;

public class NetCacheControl {

    /**
     * 默认缓存策略
     */
    public static final int STRATEGY_CACHE_DEFAULT = 1;

    /**
     * 强制网络缓存
     */
    public static final int STRATEGY_FORCE_CACHE = 2;

    /**
     * 强制网络请求
     */
    public static final int STRATEGY_FORCE_NETWORK = 3;

    /**
     * Public and mutable; meant to hold one of the STRATEGY_ constants, though nothing checks the
     * value.
     */
    public int cacheStrategy;
    public long validTime;

    private NetCacheControl(Builder builder) {
        this.cacheStrategy = builder.cacheStrategy;
        this.validTime = builder.validTime;
    }


    public static class Builder {
        private int cacheStrategy = STRATEGY_CACHE_DEFAULT; //默认缓存策略
        private long validTime = 0;

        public Builder() {
            // The default lifetime is copied when the builder is created, so a later initValidTime
            // does not affect builders already made. Without a config it stays 0, giving an
            // expireTs equal to the write time.
            if (null != NetCacheConfig.getInstance()) {
                validTime = NetCacheConfig.getInstance().getValidTime();
            }
        }

        public NetCacheControl build() {
            return new NetCacheControl(this);
        }

        public Builder cacheStrategy(int cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        /**
         * 单接口缓存时间
         */
        public Builder thisCacheValidTime(long validTime) {
            // Overrides the copied default for this request only.
            this.validTime = validTime;
            return this;
        }

    }


}
