/*
 * Exposes two methods that page JavaScript can call by name once an instance is added to a WebView
 * as a JavaScript interface. One finishes the hosting activity. The other takes a login result
 * from the page, stores it as the app's user session, and reports success back to the page through
 * the shared WebManager.
 */
package com.tellerel.ydjk.web;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYStringUtils;
import com.tencent.smtt.sdk.WebView;
import com.lorlerio.basesdk.base.user.UserData;
import com.lorlerio.basesdk.base.user.UserDataManager;
import com.lorlerio.weiyihealth.jupiter.JupiterManager2;

import org.json.JSONObject;

public class AndroidJsHandler {
    private Activity activity;

    public AndroidJsHandler(WebView webView, Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void closeWindow() {
        Log.d("AndroidHandler", "closeWindow：");

        if (activity != null) {
            activity.finish();
        }
    }
    @JavascriptInterface
    public void partnerLogin(String data) {
        Log.d("AndroidHandler", "partnerLogin：data"+data);

        // The input is a JSON object string; fields missing from it become empty strings through
        // optString.
        if (WYStringUtils.isNotNull(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                UserData loginUserData = UserDataManager.getInstance().getUserData();
                loginUserData.setUserId(jsonObject.optString("userId"));
                loginUserData.setToken(jsonObject.optString("accessToken"));
                loginUserData.setAccountName(jsonObject.optString("tokenMobile"));
                loginUserData.setRefreshToken(jsonObject.optString("refreshToken"));
                // A missing or non-numeric expiresIn makes parseLong throw. The catch below then
                // logs it and skips the save, the login and the page callback, but the setters
                // above have already changed the in-memory user data.
                loginUserData.setExpiresIn(Long.parseLong(jsonObject.optString("expiresIn")));
                loginUserData.setTokenTime(System.currentTimeMillis());
                UserDataManager.getInstance().save();
                JupiterManager2.login();
                // JavascriptInterface methods run off the main thread, so the WebView call is
                // posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebManager.getInstance().callJsFunction("partnerLoginCallback", "window.partnerLoginCallback('success')");
                    }
                });
            }catch (Exception e){
                WYLogUtils.e("AndroidHandler",e.getMessage());
            }
        }
    }
}
