/*
 * Process-wide bitmap cache keyed by String and sized in bytes, through BitmapLruCache, to a fifth
 * of the runtime's maximum heap. All access goes through static methods on a static LruCache. That
 * cache exists only after getInstance has built the singleton. clear evicts everything and drops
 * both the cache and the singleton, so getInstance must run again before any further use. Private
 * helpers decode images through BitmapUtil and store the result, and memory figures are reported
 * in megabytes.
 */
package tb.selmelix.annotation.component.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.LruCache;

public class BitmapMemoryCache {
    public static final String TAG = "c";
    private static BitmapMemoryCache instance;
    private static LruCache<String, Bitmap> memCache;
    private static final int MAX_ENTRIES = 50;
    /**
     * Share of Runtime.maxMemory given to the cache; a 256 MB heap yields a budget of about 51.2
     * MB.
     */
    private static final float MEMORY_FRACTION = 0.2f;
    /**
     * checkNeedRemoveBitmap removes a key only above this ratio; for example, 45 MB used of 51.2
     * MB gives about 0.88, so the key is removed.
     */
    private static final float EVICT_THRESHOLD = 0.8f;
    private BitmapMemoryCache() {
        // Truncated to int bytes, and 0.2 of any heap below about 10 GB fits within
        // Integer.MAX_VALUE.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() * MEMORY_FRACTION);
        // Assigning the static field here is what makes the static methods usable, so getInstance
        // must run before them.
        memCache = new BitmapLruCache(this, maxMemory);
    }

    /**
     * Stores bitmap under key. An existing entry is kept unless isClear is true, in which case the
     * old bitmap is removed, recycled and then replaced. A null bitmap is only logged.
     */
    public static void addBitmapToMemory(String key, Bitmap bitmap, boolean isClear) {
        if(bitmap == null){
            Log.d(TAG,"addBitmapToMemory failed! bitmap is null-->key:"+key);
            return;
        }
        // Checking first means put never replaces an existing entry when isClear is false; the new
        // bitmap is then simply not cached.
        Bitmap old = memCache.get(key);
        if (old == null) {
            memCache.put(key,  bitmap);
        } else if (isClear) {
            Bitmap b = memCache.remove(key);
            b.recycle();
            memCache.put(key, bitmap);
        }
    }

    /**
     * Decodes path through BitmapUtil toward a w by h size, passing the current free megabytes,
     * then stores the result, replacing and recycling any older entry.
     */
    private static Bitmap decodeAndCache(int w, int h, String key, String path) {
        Bitmap tempBitmap = BitmapUtil.loadCompressedBitmap(path, true, getFreeMemoryMb(), w, h);
        addBitmapToMemory(key, tempBitmap, true);
        return tempBitmap;
    }

    /**
     * Synchronized lazy creation; the other static methods are not synchronized.
     */
    public static synchronized BitmapMemoryCache getInstance() {
        if (instance == null) {
            instance = new BitmapMemoryCache();
        }
        return instance;
    }

    public static float getFreeMemoryMb() {
        // Budget minus used bytes, in MB; a 51.2 MB budget with 20 MB used gives 31.2.
        return (memCache.maxSize() - memCache.size()) / 1024f / 1024f;
    }

    public static float getUsageRatio() {
        // Fraction of the byte budget in use; 20 MB of 51.2 MB gives about 0.39.
        return memCache.size() / (float) memCache.maxSize();
    }

    public static float getMaxSizeMb() {
        return memCache.maxSize() / 1024f / 1024f;
    }

    public static float getSizeMb() {
        return memCache.size() / 1024f / 1024f;
    }

    public static final void clear() {
        if (instance == null) {
            return;
        }

        LruCache cache = BitmapMemoryCache.memCache;
        if (cache == null) {
            return;
        }
        // evictAll empties the map; BitmapLruCache does not override entryRemoved, so no bitmap is
        // recycled here.
        cache.evictAll();

        // Nulling both forces getInstance to rebuild; until it does, the static accessors throw
        // NullPointerException.
        memCache =null;
        instance = null;
    }

    /**
     * Size in MB of the cached bitmap for path, or 0 if it is absent; the get also refreshes its
     * LRU position.
     */
    public static float getBitmapSizeMb(String path) {
        Log.i(TAG, "getBitmapSizeFromMemCache-->lrucache size: " + getSizeMb() + "MB");
        Bitmap mf = memCache.get(path);
        if(mf != null){
            return (float)mf.getByteCount()/1024f/1024f;
        }else{
            return 0f;
        }
    }


    public static Bitmap getBitmapFromMemory(String path) {
        Log.i(TAG, "getBitmapFromMemCache-->lrucache size: " + getSizeMb() + "MB");
        return memCache.get(path);
    }

    public static void removeBitmapFromMemory(String key){
        Log.d(TAG,"removeBitmapFromMemory-->key:"+key);
        memCache.remove(key);
    }

    /**
     * Removes key only when usage is above EVICT_THRESHOLD, and returns whether it did.
     */
    private static boolean checkNeedRemoveBitmap(String key){
        Log.d(TAG, "checkNeedRemoveBitmap-->key:" + key);
        float memCacheUseRatio = (float)memCache.size() / (float)memCache.maxSize();
        if (memCacheUseRatio > EVICT_THRESHOLD) {
            removeBitmapFromMemory(key);
            return true;
        }
        return false;
    }

    /**
     * Decodes only the area region of path; btSize is truncated to an int before it is passed on,
     * and the result replaces any older entry.
     */
    private static Bitmap decodeRegionAndCache(int w, int h, String key, String path, float btSize, Rect area) {
        Bitmap tempBitmap = BitmapUtil.loadPartOfBitmap(path, area, (int) btSize, w, h);
        addBitmapToMemory(key, tempBitmap, true);
        return tempBitmap;
    }

    /**
     * Like decodeAndCache, but passes false to BitmapUtil and keeps an existing entry, so the
     * returned bitmap may not be the cached one.
     */
    private static Bitmap decodeAndCacheNoRecycle(int w, int h, String key, String path) {
        Bitmap tempBitmap = BitmapUtil.loadCompressedBitmap(path, false, getFreeMemoryMb(), w, h);
        addBitmapToMemory(key, tempBitmap, false);
        return tempBitmap;
    }
}
