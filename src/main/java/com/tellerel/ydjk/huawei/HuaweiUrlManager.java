/*
 * Holds the server path used to report health-data consent.
 */
package com.tellerel.ydjk.huawei;

public class HuaweiUrlManager {

    /**
     * 更新授权状态
     */
    public static final String UPDATE_AUTH_STATUS = "/app/user/v1.0.0/add_health_auth";
}
