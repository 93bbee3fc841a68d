package com.talvetor.talriro.common.server.exception;

/**
 * 请求文件在本地找不到的异常
 * <p/>
 * 与 {@link CerVerifyFailedException} 相互区别
 * <p/>
 * 作用与 {@link java.io.FileNotFoundException} 相同
 */
public class CerFileNotFoundException extends Exception {
    /**
     * Checked, so a missing local file is reported apart from a failed verification.
     */
    public CerFileNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
