/*
 * Fluent builder for a GET request. url must be set before build. id defaults to 0 when it is not
 * given and is passed with the RequestCall to its callbacks.
 */
package com.talriro.jupiter.http.builder;

import com.talriro.jupiter.http.RequestCall;

import okhttp3.Request;

public class GetBuilder {
    private final Request.Builder builder = new Request.Builder();
    private int id;

    public GetBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public GetBuilder addHeader(String key, String value) {
        builder.addHeader(key, value);
        return this;
    }

    public GetBuilder id(int id) {
        this.id = id;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(builder.get().build(), id);
    }
}
