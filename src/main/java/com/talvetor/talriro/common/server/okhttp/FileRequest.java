package com.talvetor.talriro.common.server.okhttp;

import org.json.JSONException;

/**
 * @param <R> the response type you set that will be call back
 */
public abstract class FileRequest<R> extends BaseFileRequest<R>
{
    /**
     * Subclasses override this to send a different bizcode; the default is 0.
     */
    protected int getBizcode() {
        return 0;
    }

    @Override
    protected String uploadData() throws JSONException {
        return String.valueOf(getBizcode());
    }

    @Override
    protected String uploadDataKey() {
        return "bizcode";
    }

    @Override
    protected String uploadFileKey() {
        return "upload";
    }
}
