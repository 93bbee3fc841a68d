/*
 * Lazy singleton that holds one multi-process MMKV store. Each accessor returns that same store,
 * and clear wipes it.
 */
package com.tellerel.ydjk.base.util;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value cache: one MMKV store, whichever accessor the caller uses.
 */
public class CacheManager {
    private static final String CACHE_ID = "NCAppCacheKV";

    private static class InstanceHolder {
        /**
         * The holder class is loaded on the first getInstance call, which makes creating the
         * singleton lazy and thread-safe.
         */
        static CacheManager instance = new CacheManager();
    }

    private MMKV kv;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Synchronized so that concurrent first calls open the store only once. MMKV must already be
     * initialized.
     */
    public synchronized MMKV getMmkv() {
        if (kv == null) {
            kv = MMKV.mmkvWithID(CACHE_ID, MMKV.MULTI_PROCESS_MODE, null);
        }
        return kv;
    }

    public MMKV getKv() {
        return getMmkv();
    }

    public MMKV getStorage() {
        return getMmkv();
    }

    public MMKV getPreferences() {
        return getMmkv();
    }

    public MMKV mmkv() {
        return getMmkv();
    }

    public void clear() {
        // Removes every key in this store, for each process that shares it.
        getMmkv().clearAll();
    }
}
