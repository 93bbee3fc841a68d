/*
 * Network JSON listener that can also receive a result rebuilt from locally cached data.
 */
package com.talvetor.talriro.common.server.cache.client;

import com.talvetor.talriro.common.server.okhttp.SimplifyJSONListener;

public interface CacheSimplifyJSONListener<R> extends SimplifyJSONListener<R> {
    void onCacheSuccess(R result);
}
