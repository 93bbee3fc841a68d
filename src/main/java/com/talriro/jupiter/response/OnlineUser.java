/*
 * One online user: app ID, user ID, app and SDK versions.
 */
package com.talriro.jupiter.response;

/**
 * 在线用户返回对象
 */

public class OnlineUser {
    public String appId;
    public String userId;
    public String appVersion;
    public String sdkVersion;
}
