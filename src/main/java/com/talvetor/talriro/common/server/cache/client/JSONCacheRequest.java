/*
 * Adds a local response cache to JSONRequest. schedule first gathers the url, user id and bodies
 * from the subclass, then picks a strategy. It can run the cache lookup and the network call in
 * parallel, try the cache first and go to the network only on a miss, or call the network alone. A
 * network result sets isNetWorkBack, stores the JSON through StorageCacheDataTask and is converted
 * by cacheResult. A cache callback that arrives after that is dropped, which clears the flag
 * again.
 */
package com.talvetor.talriro.common.server.cache.client;

import android.app.Activity;
import android.text.TextUtils;

import com.talvetor.talriro.common.server.cache.dao.NetCacheDataEntity;
import com.talvetor.talriro.common.server.okhttp.JSONRequest;
import com.talvetor.talriro.common.server.okhttp.LoadingDelegate;

import org.json.JSONObject;

/**
 * 支持数据缓存的
 */
public abstract class JSONCacheRequest<R> extends JSONRequest<R> {
    private static final String TAG = "JSONCacheRequest";

    private String url;
    private String body;
    private String userId;
    private String customBody;//客户自定义拼接进md5的body

    private boolean isCache = true;//是否启用缓存
    private boolean isNetWorkBack = false;//网络请求是否已经返回
    private CacheSimplifyJSONListener<R> cacheListener;//本地缓存回调接口，为了在本地缓存返回时判断网络请求是否已返回，如果网络已经返回，则不在回调到上层
    private NetCacheControl mNetCacheControl;//缓存控制逻辑，如果为空，缓存和网络页面同时请求，结果第一时间输出

    /**
     * 网络接口返回成功之后，把数据保存到磁盘和内存
     */
    private void saveNetData(JSONObject jsonObj) {
        // A null response is neither stored nor checked further.
        if (jsonObj == null) {
            return;
        }

        // Storing needs the listener that schedule received; the instanceof test can only fail
        // when that listener is null.
        if (cacheListener != null && cacheListener instanceof CacheSimplifyJSONListener) {
            if (isCache && NetCacheConfig.getInstance() != null) {
                // With no control object, data is always stored. Strategy 3 never stores, and
                // together with the switch in schedule it neither reads nor writes the cache.
                if (mNetCacheControl == null || mNetCacheControl.cacheStrategy != 3) {
                    new StorageCacheDataTask(url, userId, customBody, body, jsonObj.toString(), mNetCacheControl).execute();
                }
            }
        } else {
            NetCacheHelper.logDebug("使用的不是缓存CacheSimplifyJSONListener，不缓存数据;");
        }
    }

    /**
     * 获取请求的信息
     */
    private void getRequestInfo() {
        // Calls the subclass hooks url, body and cacheBody. If any of them throws, the remaining
        // fields keep their earlier values, which are null on the first call.
        try {
            url = url();
            userId = NetCacheConfig.getInstance().getUserId();
            body = body();
            customBody = cacheBody();
            NetCacheHelper.logDebug("" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地数据
     */
    private void getLocalCacheData() {
        if (cacheListener != null && cacheListener instanceof CacheSimplifyJSONListener) {
            // A non-empty customBody replaces the real body when the cache key is built, so
            // requests whose bodies differ only outside it share one entry.
            String bodyStr = !TextUtils.isEmpty(customBody) ? customBody : body;
            new GetLocalCacheDataTask(url, userId, bodyStr, new GetLocalCacheDataTask.ILocalCacheListener() {
                @Override
                public void localCacheReturn(NetCacheDataEntity entity) {
                    if (JSONCacheRequest.this.cacheListener != null) {
                        //如果网络请求已经返回，则停止本地缓存回调
                        if (isNetWorkBack) {
                            isNetWorkBack = false;
                            NetCacheHelper.logDebug("" + url + "; 先于本地缓存回来，不回调onCacheSuccess");
                            return;
                        }
                        try {
                            if (entity != null && !TextUtils.isEmpty(entity.getResultBody())) {
                                JSONObject json = new JSONObject(entity.getResultBody());
                                NetCacheHelper.logDebug("" + entity.getUrl() + "]:" + entity.getResultBody());
                                //提前让框架隐藏掉LoadingDialog
                                if (mShowLoading) {
                                    LoadingDelegate.getInstance().dismissLoading();
                                    mShowLoading = false;
                                }
                                //提前回调缓存数据内容
                                JSONCacheRequest.this.cacheListener.onCacheSuccess(JSONCacheRequest.this.cacheResult(json));
                            } else if (mNetCacheControl != null && mNetCacheControl.cacheStrategy == 2) {
                                JSONCacheRequest.this.superSchedule(JSONCacheRequest.this.cacheListener);
                                NetCacheHelper.logDebug("" + url);
                            } else {
                                NetCacheHelper.logDebug("本地没有符合规则的缓存，不回调onCacheSuccess");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A cache that cannot be read counts as none, so the cache-first
                            // strategy goes to the network.
                            if (mNetCacheControl != null && mNetCacheControl.cacheStrategy == 2) {
                                JSONCacheRequest.this.superSchedule(JSONCacheRequest.this.cacheListener);
                            }
                        }
                    }
                }
            }).execute();
        }
    }

    /**
     * 每个子类必须覆盖，根据服务器返回的json信息返回一个需要的对象
     */
    protected abstract R cacheResult(JSONObject object) throws Exception;

    /**
     * 覆盖父类的方法
     */
    @Override
    protected R result(JSONObject object) throws Exception {
        // Set before saving and converting, so that a cache lookup finishing afterwards sees that
        // the network has already returned.
        isNetWorkBack = true;
        saveNetData(object);
        return cacheResult(object);
    }

    /**
     * The default of an empty string makes the real body part of the cache key.
     */
    protected String cacheBody() throws Exception {
        return "";
    }

    /**
     * 覆盖父类的方法
     */
    @Override
    public R execute() throws Exception {
        return super.execute();
    }

    @Override
    public JSONCacheRequest<R> loading(Activity ownerActivity) {
        super.loading(ownerActivity);
        return this;
    }

    @Override
    public JSONCacheRequest<R> hideToast() {
        super.hideToast();
        return this;
    }

    /**
     * 按缓存策略发起请求
     */
    public void schedule(CacheSimplifyJSONListener<R> listener) {
        // Stored first, so that both the cache callback and saveNetData can reach the listener on
        // every path.
        cacheListener = listener;
        // When caching is off or the config is missing, the request goes straight to the network,
        // and request info is not gathered.
        if (isCache && NetCacheConfig.getInstance() != null) {
            getRequestInfo();
            if (mNetCacheControl == null) {
                getLocalCacheData();
                superSchedule(listener);
                NetCacheHelper.logDebug("默认逻辑：缓存和网络并行请求");
            } else {
                // Strategy 1 runs the cache and network in parallel, strategy 2 reads the cache
                // first, and any other value, for example 3, uses the network only.
                switch (mNetCacheControl.cacheStrategy) {
                    case 1:
                        getLocalCacheData();
                        superSchedule(listener);
                        NetCacheHelper.logDebug("cacheStrategy==1，缓存和网络并行请求，和默认逻辑一致");
                        break;
                    case 2:
                        // No network call is started here; the cache callback decides whether one
                        // is needed.
                        getLocalCacheData();
                        NetCacheHelper.logDebug("cacheStrategy==2，先请求本地缓存，无缓存才会去请求网络接口，数据仅保存在内存中");
                        break;
                    default:
                        superSchedule(listener);
                        NetCacheHelper.logDebug("");
                        break;
                }
            }
        } else {
            superSchedule(listener);
            NetCacheHelper.logDebug("");
        }
    }

    /**
     * 调用父类的 schedule
     */
    private void superSchedule(CacheSimplifyJSONListener<R> listener) {
        // A null listener means no network request is sent.
        if (listener != null) {
            super.schedule(listener);
        }
    }

    /**
     * 设置请求是否需要开启缓存
     */
    public JSONCacheRequest configCache(boolean cache) {
        isCache = cache;
        return this;
    }

    /**
     * 设置请求缓存策略
     */
    public JSONCacheRequest netCacheControl(NetCacheControl controlLogic) {
        mNetCacheControl = controlLogic;
        return this;
    }
}
