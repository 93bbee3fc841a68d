/*
 * Builds a multipart form POST body for uploading one file, plus an optional text field, on top of
 * BaseRequest. Subclasses supply the file, the form field names and the extra data; buildBody
 * assembles them into parts, buildHeader hands the file and URL to the client options to produce
 * headers, and info gives a key:data string for logging. The file name is reduced to printable
 * ASCII before it goes into the Content-Disposition header.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.text.TextUtils;

import java.io.File;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;

/**
 * 基础上传文件请求
 */
public abstract class BaseFileRequest<R> extends BaseRequest<R> {

    protected abstract File body() throws JSONException;

    protected abstract String uploadFileKey();

    protected abstract String uploadDataKey();

    protected abstract String uploadData() throws JSONException;

    // 将字符串中的非ASCII可见字符替换为'?'
    public static String toAscii(String input) {
        for (int i = 0, length = input.length(); i < length; ) {
            int c = input.codePointAt(i);
            if ((c <= 31 && c != 9) || c >= 127) {
                Buffer out = new Buffer();
                out.writeUtf8(input, 0, i);    //将前部分的有效字符写入out
                for (int j = i; j < length; ) {
                    int codePoint = input.codePointAt(j);
                    out.writeUtf8CodePoint(codePoint > 31 && codePoint < 127 ? codePoint : '?');
                    j += Character.charCount(codePoint);
                }
                return out.readUtf8();
            } else {
                i += Character.charCount(c);
            }
        }
        return input;
    }

    @Override
    protected RequestBody buildBody() throws Exception {
        String disposition;
        // 文件名先转为ASCII字符
        String name = toAscii(body().getName());
        disposition = "form-data; name=\"" + uploadFileKey() + "\"; filename=\"" +
                name + "\"";
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), body());
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(Headers.of("Content-Disposition", disposition), fileBody);
        // The data part is added only when both the key and the data are non-empty.
        if (!TextUtils.isEmpty(uploadDataKey()) && !TextUtils.isEmpty(uploadData())) {
            String dataDisposition = "form-data; name=\"" + uploadDataKey() + "\"";
            // A null media type leaves this part without a Content-Type header; the string is sent
            // as UTF-8.
            RequestBody dataBody = RequestBody.create(null, uploadData());
            multipartBuilder.addPart(Headers.of("Content-Disposition", dataDisposition), dataBody);
        }
        return multipartBuilder.build();
    }

    @Override
    protected Headers buildHeader(WYHttpClientOption mOption) throws Exception {
        return mOption.headers(body(), url());
    }

    @Override
    protected String info() throws Exception {
        return this.uploadDataKey() + ":" + this.uploadData();
    }
}
