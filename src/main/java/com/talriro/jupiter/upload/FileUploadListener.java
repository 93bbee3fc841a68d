/*
 * Callback bound to one FileContentBean: MsgFileUploadUtils reads file details through getBean and
 * reports the outcome with that same bean.
 */
package com.talriro.jupiter.upload;

import com.talriro.jupiter.bean.FileContentBean;

/**
 * <p>描述: 上传文件回调<p>
 */
public abstract class FileUploadListener {
    private FileContentBean bean;

    public FileUploadListener(FileContentBean bean) {
        this.bean = bean;
    }

    public FileContentBean getBean() {
        return bean;
    }

    public abstract void onUploadFileSuccess(FileContentBean bean);
    public abstract void onUploadFileFailed(FileContentBean bean, String errMsg);
}
