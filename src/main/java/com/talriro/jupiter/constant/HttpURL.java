/*
 * Collects the base addresses of the production and test HTTP servers, the relative paths for user
 * online info, group member info and activity-state reporting, and key strings for the test and
 * live environments.
 */
package com.talriro.jupiter.constant;

public class HttpURL {

    /**
     * 正式环境
     */
    public static final String ECHAT_HTTP_SERVER = "https://im-web.example/api";
    /**
     * Both base addresses end without a slash, and every path constant below begins with one.
     */
    public static final String ECHAT_HTTP_SERVER_TEST = "https://im-web-test.example/api";


    /**
     * 获取用户在线信息
     */
    public static final String CHAT_GET_USER_ONLINE_INFO = "/user/onlineUsers.json";

    /**
     * 获取群成员列表
     */
    public static final String CHAT_GETGROUPINFO = "/group/getGroupInfo.json";

    /**
     * 上报医馆端app 活动状态
     */
    public static final String CHAT_REPORT_ACTIVITY_STATE = "/user/reportActivityState.json";

    /**
     * 测试环境-服务密钥
     */
    public static final String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCEFIbO/lT79ci7fIZMeZpSiGzwcC7d5PEeeDTZ96qq9Wk5LghLMK7CYFJVOzmQCPm0jw2jcd80laIKdg";
    /**
     * 现网环境-服务密钥
     */
    public static final String KEY_OLD = "+3MMUG5o4Y0zqmLWVqMiWQv588j2h4St3wpKE8HDC9bO0urKTpf1t8f";
    /**
     * The comments mark KEY as the test-environment key and KEY_OLD as the live one; KEY_NEW has
     * no comment of its own.
     */
    public static final String KEY_NEW = "+MWe3oVnXt77nuyAqmWEqzQDIeYT8KEmv0FwwIDAQAB";
}
