/*
 * Holds one OkHttpClient for the SDK's HTTP traffic and hands out request builders whose calls all
 * run on that client. initClient puts in a prepared client; if none was set, the first
 * getOkHttpClient call builds a default client and keeps it. uploadFile builds a multipart form
 * around one file, wraps the file part so each chunk written to the network is counted and
 * reported to a progress listener, and then sends the request in the background.
 */
package com.talriro.jupiter.http;

import com.talriro.jupiter.http.builder.GetBuilder;
import com.talriro.jupiter.http.builder.PostStringBuilder;

import java.io.File;
import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Request helpers of the IM SDK over one shared OkHttpClient (set by WDService).
 */
public class OkHttpUtil {
    private static final OkHttpUtil INSTANCE = new OkHttpUtil();
    private OkHttpClient client;

    public static OkHttpUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the shared client for calls made from now on. Passing null makes the next
     * getOkHttpClient build a default client.
     */
    public static void initClient(OkHttpClient okHttpClient) {
        INSTANCE.client = okHttpClient;
    }

    /**
     * Synchronized so that two threads which both see null do not each build their own client.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Multipart upload of one file with the sign fields of the file server
     * (orginFileName, bizCode, appkey, sign); progress goes to listener.
     */
    public void uploadFile(String url, final OkProgressListener listener, Callback callback, String name,
                           String bizCode, String sign, String appKey, File file) {
        // fileBody reads the file; the anonymous part below hands every call on to it and only
        // adds the byte counting.
        final RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("orginFileName", name)
                .addFormDataPart("bizCode", bizCode == null ? "" : bizCode)
                .addFormDataPart("appkey", appKey == null ? "" : appKey)
                .addFormDataPart("sign", sign)
                .addFormDataPart("file", name, new RequestBody() {
                    @Override
                    public MediaType contentType() {
                        return fileBody.contentType();
                    }

                    @Override
                    public long contentLength() throws IOException {
                        return fileBody.contentLength();
                    }

                    @Override
                    public void writeTo(BufferedSink sink) throws IOException {
                        // The total is read once. For a 1000-byte file written as 600 and then 400
                        // bytes, the listener gets (600, 1000, false) and then (1000, 1000, true).
                        final long total = contentLength();
                        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                            long written;

                            @Override
                            public void write(Buffer source, long byteCount) throws IOException {
                                super.write(source, byteCount);
                                written += byteCount;
                                if (listener != null) {
                                    listener.onProgress(written, total, written == total);
                                }
                            }
                        });
                        fileBody.writeTo(counting);
                        // The flush pushes the last buffered bytes through the counting sink.
                        // Without it, the end of the file and the final progress report could stay
                        // in the buffer.
                        counting.flush();
                    }
                })
                .build();
        // enqueue returns at once, and callback runs later on an OkHttp thread.
        getOkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
