/*
 * Gives each feature a code string; the three third-party entries (real-name verification, phone
 * binding, email binding) share one code, and the low-level collaborative login extends the
 * collaborative login code.
 */
package com.hihonor.cloudservice.core.entity;

public enum FeatureType {
    /**
     * 三方实名认证。
     */
    REAL_NAME_VERIFY("AR000FVSC4"),
    /**
     * 三方绑定手机。
     */
    BIND_MOBILE_PHONE("AR000FVSC4"),
    /**
     * 3方绑定邮箱。
     */
    BIND_EMAIL("AR000FVSC4"),
    /**
     * 扫码登录。
     */
    QRCODE_LOGIN("AR000G6CR7"),
    /**
     * 协同登录。
     */
    COLLABORATIVE_LOGIN("AR000FVSPM"),

    /**
     * 协同登录-低可信等级。
     */
    COLLABORATIVE_LOGIN_LOW_LOGIN_LEVEL("AR000FVSPM_LOW_LOGIN_LEVEL");

    /**
     * Codes repeat across constants, so a code alone cannot pick out a single FeatureType.
     */
    private final String code;

    FeatureType(String code) {
        this.code = code;
    }
}
