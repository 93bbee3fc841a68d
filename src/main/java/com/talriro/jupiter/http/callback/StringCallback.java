package com.talriro.jupiter.http.callback;

import okhttp3.Call;

/**
 * Reply of a RequestCall as text; called on OkHttp's thread.
 */
public abstract class StringCallback {
    /**
     * id is the one given to the builder; e is an IOException both for network errors and for
     * non-2xx replies.
     */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
