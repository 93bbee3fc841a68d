/*
 * Hidden developer switches: a tap counter that opens TestActivity after enough taps, and a method
 * that turns on logging in the app config, the log utility and both network clients at once.
 */
package com.tellerel.ydjk.test;

import android.content.Context;
import android.content.Intent;

import com.talvetor.talriro.common.server.okhttp.NetClient;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.home.healthvideo.TestActivity;

import net.garrobex.NetFacade;

public class DebugHelper {
    
    /**
     * Static, so the count is shared by every caller and lasts for the whole process.
     */
    private static int stepCount = 0;
    
    // 调试点击触发
    public static void onDebugTap(Context context) {
        // The first eight taps only count up; the ninth resets to 0 and opens TestActivity, then
        // the cycle starts again.
        if (stepCount < 8) {
            stepCount++;
        } else {
            stepCount = 0;
            context.startActivity(new Intent(context, TestActivity.class));
        }
    }
    
    // 开启调试日志
    public static void enableDebugLog() {
        AppConfig.debug = true;
        WYLogUtils.initLOGDEBUG(true);
        NetFacade.setLogEnabled(AppConfig.debug);
        NetClient.debugMode(AppConfig.debug);
        WYToastUtils.show("Log 已打开");
    }
}
