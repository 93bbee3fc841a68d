package com.talriro.jupiter.bean;

/**
 * 文件上传 返回json
 *
 */

public class FileUploadResponseBean {

    /*
    {"data":
        {"kanoFileId":"5d163c532fd974f704d4dc6d0c6eebb53de3",
        "md5":"E00CE86CBB2C17B037B4BD77B269B0A8",
        "uploadResultCode":1},
     "message":"ok",
     "success":true
     }
     */
    public int code;
    /**
     * The JSON sample above has no code field, so a response like it leaves code at 0.
     */
    public String message;
    public boolean success;
    public Content data;

    // 0表示成功 1 表示主服务器失败，2表示备份服务器失败
    public boolean isUploadSuccess() {
        // Both code and success are checked, so a response without a code field counts as
        // success only when success is true.
        return code == 0 && success;
    }


    /**
     * This is an inner class rather than a static nested one, so each instance needs an enclosing
     * response object.
     */
    public class Content {
        public String kanoFileId;
        public String md5;
        public int uploadResultCode;
    }

}
