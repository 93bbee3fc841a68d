package com.lorlerio.basesdk.base.user;

/**
 * The logged-in user's profile, kept by UserInfoManager.
 */
public class UserInfo {
    /**
     * All public; unset strings stay null and ints 0.
     */
    public String userId;
    public String userName;
    public String account;
    public String nickname;
    public String phoneNo;
    public String phoneNoMask;
    public String phoneArea;
    public String phoneProvince;
    public String isUserWhite;
    /**
     * An int, 0 when unset.
     */
    public int isPrivacyAuth;
    /**
     * 1 when the privacy switch is on.
     */
    public int switchStatus;
    public String firstLoginTime;
    public String createTime;
    /**
     * "1" for an enterprise user.
     */
    public String userType;
    /**
     * The push alias of this user's device.
     */
    public String alias;
    /**
     * The store's token, appended to store page links.
     */
    public String token;
}
