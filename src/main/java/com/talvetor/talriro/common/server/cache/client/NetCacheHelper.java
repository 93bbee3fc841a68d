/*
 * Maintenance and key utilities for the cache: clearing the in-memory LRU map and the SQL table,
 * deleting one SQL row by key, building the MD5 cache key, and debug logging behind a flag. Each
 * delete first checks that NetCacheConfig exists, so before initialisation none of them does
 * anything. StorageCacheDataTask stores entries under keys built by getMd5Key, so deleting by key
 * only matches keys built the same way.
 */
package com.talvetor.talriro.common.server.cache.client;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.talvetor.talriro.common.server.cache.dao.NetCacheStorageManager;
import com.talvetor.talriro.common.server.okhttp.RuntimeHelper;

import java.security.MessageDigest;

public class NetCacheHelper {


    /**
     * 内存缓存
     */
    public static void deleteMemoryCacheData() {
        if (null != NetCacheConfig.getInstance()) {
            // Clears the whole map, for every user.
            LRUCacheData.lruMap.clear();
        }
    }


    /**
     * Sql缓存数据
     *
     * @param context
     */
    public static void deleteSqlCacheData(Context context) {
        if (null != NetCacheConfig.getInstance() && null != context) {
            // initNetCacheSQL supplies the storage manager for this context, which then clears all
            // rows.
            NetCacheStorageManager.initNetCacheSQL(context).clearAllNetCacheData();
        }
    }

    /**
     * 删除所有的缓存数据
     *
     * @param context
     */
    public static void deleteAllCacheData(Context context) {
        // Memory is cleared first, then SQL; the SQL part is skipped when context is null.
        deleteMemoryCacheData();
        deleteSqlCacheData(context);
    }

    /**
     * 网络缓存
     * 按key删除SQL里的数据
     *
     * @param key
     */
    public static void deleteSqlCacheDataByUrl(String key) {

        if (null == NetCacheConfig.getInstance()) {
            return;
        }
        // Uses the application context stored in the config rather than asking the caller for one.
        Application context = NetCacheConfig.getInstance().getContext();
        if (null != context) {
            if (null != NetCacheStorageManager.initNetCacheSQL(context)) {
                // The argument is matched against stored keys, which are the MD5 hex strings from
                // getMd5Key.
                NetCacheStorageManager.initNetCacheSQL(context).deleteCacheDataByKey(key);
            }
        }
    }

    /**
     * @param url  path
     * @param clientInfo
     * @param body      请求body
     * @return
     */
    public static String getMd5Key(String url, String clientInfo,  String body) {

        // The source string is url + clientInfo + body with no separator. An empty or null
        // clientInfo is skipped, while a null url or body is appended by StringBuffer as the text
        // "null". Example: url "/a", clientInfo "7", body "{}" hashes "/a7{}".
        StringBuffer md5SourceBuffer = new StringBuffer();
        md5SourceBuffer.append(url);
        if (!TextUtils.isEmpty(clientInfo)) {
            md5SourceBuffer.append(clientInfo);
        }

        md5SourceBuffer.append(body);
        String md5Result = stringToMD5(md5SourceBuffer.toString());

        return md5Result;
    }


    public static void logDebug(String info) {
        // Printed to standard output only when RuntimeHelper.DEBUG is true.
        if (RuntimeHelper.DEBUG) {
            System.out.println("NetCacheClient：-->" + info);
        }
    }


    public static String stringToMD5(String str) {
        try {
            // An MD5 digest is 16 bytes, so the result is 32 lowercase hex characters.
            byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            //对于每个字节，将其转化为16进制表示
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // toHexString drops leading zeros, so bytes below 0x10 get a "0" pad; byte 0x0a
                // becomes "0a", not "a".
                if ((b & 0xFF) < 0x10)
                    hex.append("0");
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns "" instead of throwing.
            return "";
        }
    }

}
