/*
 * Broadcast action names, each built by appending a suffix to AppConfig.packageName.
 */
package com.tellerel.ydjk.base.broadcast;

import com.tellerel.ydjk.base.config.AppConfig;

public class BroadcastActions {

    public static final String loginLogoutAction = AppConfig.packageName + ".login_logout_action";
    public static final String selectEnterpriseAction = AppConfig.packageName + ".select_enterprise";
}
