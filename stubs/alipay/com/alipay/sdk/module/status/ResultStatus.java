// Stand-in for an Alipay SDK internal (com.alipay.sdk.module.status.ResultStatus; not in the served
// alipaysdk-android jar): the result statuses that ResultParser reads, with their codes and memo texts.
package com.alipay.sdk.module.status;

public enum ResultStatus {
    CANCELED(6001, "用户取消");

    private final int code;
    private final String memo;

    ResultStatus(int code, String memo) {
        this.code = code;
        this.memo = memo;
    }

    public int getCode() {
        return code;
    }

    public String getMemo() {
        return memo;
    }

    /** the status of a code, or null for a code that has none */
    public static ResultStatus fromCode(int code) {
        for (ResultStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return null;
    }
}
