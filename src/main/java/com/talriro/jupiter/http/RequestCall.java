/*
 * Sends a built OkHttp request on the shared client, either blocking and returning the raw
 * Response, or in the background with the body delivered as text. The caller's id comes back
 * unchanged on every callback, so one callback object can tell requests apart.
 */
package com.talriro.jupiter.http;

import com.talriro.jupiter.http.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request: run it blocking (execute()) or in the background (execute(callback)).
 */
public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * The caller owns the returned Response and must close it.
     */
    public Response execute() throws IOException {
        return OkHttpUtil.getInstance().getOkHttpClient().newCall(request).execute();
    }

    public void execute(final StringCallback callback) {
        OkHttpUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status goes to onError with the code in the message; a 404, for
                    // example, gives "request failed, response's code is : 404".
                    if (!response.isSuccessful()) {
                        callback.onError(call, new IOException("request failed, response's code is : " + response.code()), id);
                        return;
                    }
                    callback.onResponse(response.body().string(), id);
                } catch (IOException e) {
                    callback.onError(call, e, id);
                } finally {
                    response.close();
                }
            }
        });
    }
}
