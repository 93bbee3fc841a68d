/*
 * Fluent builder for a POST whose body is a single string. Without content() the body is empty,
 * and without mediaType() it is sent as UTF-8 plain text.
 */
package com.talriro.jupiter.http.builder;

import com.talriro.jupiter.http.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private final Request.Builder builder = new Request.Builder();
    private String content = "";
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");
    private int id;

    public PostStringBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * A null value (e.g. a sign that could not be made) leaves the header out.
     */
    public PostStringBuilder addHeader(String key, String value) {
        if (value != null) {
            builder.addHeader(key, value);
        }
        return this;
    }

    public PostStringBuilder id(int id) {
        this.id = id;
        return this;
    }

    public RequestCall build() {
        // A null set through content() is sent as an empty body and does not fail. A null
        // mediaType is passed on to RequestBody.create unchanged.
        return new RequestCall(builder.post(RequestBody.create(mediaType, content == null ? "" : content)).build(), id);
    }
}
