/*
 * Contract for a blocking server client that posts a JSON object, uploads one image file and
 * fetches a bitmap from a URL.
 */
package com.talvetor.talriro.common.server.module;

import android.graphics.Bitmap;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public interface IServerClient {
    JSONObject postRequest(String url, JSONObject jsonObject, boolean useLatestToken) throws ClientProtocolException,
            IOException, JSONException, OperationFailedException;

    JSONObject uploadImage(String url, File file, boolean useLatestToken) throws ClientProtocolException, IOException,
            JSONException, OperationFailedException;

    /**
     * Unlike the two JSON methods, this call declares only IOException, so callers need not handle
     * JSON or operation failures here.
     */
    Bitmap getBitmapFromUrl(String url) throws IOException;
}
