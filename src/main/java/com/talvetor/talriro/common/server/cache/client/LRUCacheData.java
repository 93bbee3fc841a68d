/*
 * A process-wide memory cache of network entries held in an access-ordered LinkedHashMap. Each get
 * moves its entry to the newest end, and removeEldestEntry drops the least recently used entry
 * once the size exceeds the configured maximum. The maximum is read from NetCacheConfig while the
 * class initialises, so that config must be ready before first use.
 */
package com.talvetor.talriro.common.server.cache.client;

import com.talvetor.talriro.common.server.cache.dao.NetCacheDataEntity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCacheData {
    /**
     * The initial capacity is the maximum divided by 0.75, rounded up. For example, a maximum of
     * 20 gives 27, so 20 entries fit without resizing.
     */
    public static Map<String, NetCacheDataEntity> lruMap = new LinkedHashMap<String, NetCacheDataEntity>(
            (int)Math.ceil(getMaxCount() / 0.75f),
            0.75f,
            true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, NetCacheDataEntity> eldest) {
            return size() > getMaxCount();
        }
    };

    private static int getMaxCount() {
        return NetCacheConfig.getInstance().getMemoryMaxCount();//最大内存缓存数
    }

    public static NetCacheDataEntity getMemoryData(String key) {
        return lruMap.get(key);
    }

    public static void setMemoryData(String key, NetCacheDataEntity data) {
        lruMap.put(key, data);
        if(lruMap.size() > getMaxCount()) {
            Iterator<Map.Entry<String,NetCacheDataEntity>> iter = lruMap.entrySet().iterator();
            if(iter.hasNext()) {
                iter.remove();
            }
        }
    }

    public static void removeMemoryData(String key) {
        lruMap.remove(key);
    }
}
