package com.talvetor.talriro.common.server.okhttp;

import okhttp3.Headers;

/**
 * use this class to maintain some inner or outer configers;
 *
 */
public abstract class WYHttpClientOption {
    /**
     * headers builder
     *
     * @param tag
     *            request tag
     */
    @Deprecated
    public Headers headers(Object tag) {
        // Defaults to no extra headers.
        return null;
    }

    /**
     * headers builder
     *
     * @param tag
     *            request tag
     * @param url
     *            whole url of this request.
     */
    public Headers headers(Object tag, String url) {
        // Falls back to the tag-only variant, so subclasses overriding only the older method still
        // work.
        return headers(tag);
    }

    /**
     * config more OkhttpClientParameters
     * 
     */
    public abstract OkHttpClientBuilderOption option();

    /**
     * set auth
     */
    public abstract void setAuth(String auth);

    /**
     * get auth
     */
    public abstract String getAuth();
}
