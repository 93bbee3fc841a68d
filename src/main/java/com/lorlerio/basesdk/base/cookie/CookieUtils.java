/*
 * Writes token cookies into the com.tencent.smtt CookieManager and removes them. updateCookies
 * picks a path from the session token. setCookies reads tokens from UserSessionManager and
 * UserDataManager and passes each to setCookie, which builds one cookie string and then syncs or
 * flushes the store; clearCookies wipes the store instead. Both store-touching methods catch
 * Throwable, so failures are printed and never thrown to the caller.
 */
package com.lorlerio.basesdk.base.cookie;

import android.os.Build;
import android.text.TextUtils;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYStringUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.lorlerio.basesdk.base.user.UserDataManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.lorlerio.basesdk.base.user.UserToken;

import com.tellerel.ydjk.base.config.AppConfig;

public class CookieUtils {

    public static void clearCookies() {
        WYLogUtils.d("NCCookieUtils", "clearCookies:start");
        try {
            // Removes every cookie in the store, not only the ones setCookies writes.
            CookieManager.getInstance().removeAllCookie();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        WYLogUtils.d("NCCookieUtils", "clearCookies:end");
    }

    public static void setCookies() {
        WYLogUtils.d("NCCookieUtils", "setCookies:start");
        UserToken userToken = UserSessionManager.getInstance().getUserToken();
        // The session token goes to the H5 domain; the next two cookies go to the cookie domain,
        // one with the UserData token and one repeating the session token. Each write is flushed
        // separately.
        setCookie(AppConfig.getH5Domain(), "userToken=" + userToken.getToken());
        setCookie(AppConfig.getCookieDomain(), "__wyt__=" + UserDataManager.getInstance().getUserData().getToken());
        setCookie(AppConfig.getCookieDomain(), "__wykjt__=" + UserSessionManager.getInstance().getToken());
        WYLogUtils.d("NCCookieUtils", "setCookies:end");
    }

    public static void setCookie( String domain, String cookieValue) {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // For domain d and value k=v this yields k=v;Domain=d;Path = /, which is then set
            // under the same domain.
            String cookie = cookieValue + ";Domain=" + domain + ";Path = /";
            cookieManager.setCookie(domain, cookie);
            // 同步或刷新Cookie
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setUrlCookies(String url) {
        // A null or empty URL sets nothing, as does a URL matching neither host substring.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Matching is by substring anywhere in the URL; when both hosts appear, only the first
        // branch runs.
        if (url.contains("portal-one.example")) {
            setCookie(AppConfig.getCookieDomain(), "__appid__=" + "YOUR_APP_ID");
        } else if (url.contains("portal-two.example")) {
            setCookie(AppConfig.getCookieDomain(), "_cs_z_=1%2C" + "2%2C" + "3%2C" + "4%2C" + "5%2C" + "6%2C" + "7%2C" + "8%2C" + "9%2C" + "10%2C" + "11%2C" + "12%2C" + "13%2C" + "14%2C" + "15%2C" + "16");
        }


    }

    public static void updateCookies() {
        WYLogUtils.d("NCCookieUtils", "updateCookies:start");
        UserToken userToken = UserSessionManager.getInstance().getUserToken();
        // When WYStringUtils.isNull accepts the session token, every cookie is removed; otherwise
        // the three token cookies are written again.
        if (!WYStringUtils.isNull(userToken.getToken())) {
            setCookies();
        } else {
            clearCookies();
        }
        WYLogUtils.d("NCCookieUtils", "updateCookies:end");
    }
}
