/*
 * Pairs each of the three third-party intents with an intent name and the FeatureType of the same
 * name, so each intent also reaches that feature's code.
 */
package com.hihonor.cloudservice.core.entity;

public enum IntentType {
    /**
     * 三方实名认证。
     */
    REAL_NAME_VERIFY("RealNameVerifyIntent", FeatureType.REAL_NAME_VERIFY),
    /**
     * 三方绑定手机。
     */
    BIND_MOBILE_PHONE("BindMobilePhoneIntent", FeatureType.BIND_MOBILE_PHONE),

    /**
     * 3方绑定邮箱。
     */
    BIND_EMAIL("BindEmailIntent", FeatureType.BIND_EMAIL);

    private final String intentName;

    private final FeatureType featureType;

    IntentType(String intentName, FeatureType featureType) {
        this.intentName = intentName;
        this.featureType = featureType;
    }
}
