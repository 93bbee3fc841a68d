/*
 * Routes an operation URL to an in-app screen, the phone dialer, a web page, a payment app or a
 * dialog. openUrl first sends users who are not logged in to the login screen. It then matches the
 * URL by prefix in a fixed order: tel, app, relative path, payment scheme, dialog and finally
 * http(s), and shows a placeholder toast for anything else. Web URLs can be gated behind a
 * privacy-agreement check whose callbacks open WebActivity, and store URLs get the user's token
 * appended.
 */
package com.tellerel.ydjk.me;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.lorlerio.yidunhealthapp.R;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.consult.quick.QuickConsultActivity;
import com.tellerel.ydjk.equipment.device.MeEquiPmentActivity;
import com.tellerel.ydjk.home.HomeActivity;
import com.tellerel.ydjk.home.HomeFragment;
import com.tellerel.ydjk.home.benefit.BenefitCenterActivity;
import com.tellerel.ydjk.home.benefit.BenefitUseDetailActivity;
import com.tellerel.ydjk.home.enterprise.DoctorListActivity;
import com.tellerel.ydjk.home.enterprise.PerferredDoctorActivity;
import com.tellerel.ydjk.personal.login.LoginHomeActivity;
import com.tellerel.ydjk.privacy.PrivacyDialog;
import com.tellerel.ydjk.privacy2.PrivacyCallback;
import com.tellerel.ydjk.privacy2.ServicePrivacyManager;
import com.tellerel.ydjk.sportrun.RunActivity;
import com.tellerel.ydjk.web.WebActivity;
import com.lorlerio.basesdk.base.user.UserInfoManager;
import com.lorlerio.basesdk.base.user.UserSessionManager;

public class OperateUrlUtils {
    /**
     * Log tag shared by openUrl and by the privacy callbacks it creates.
     */
    private static String logTag = "OperateForUrlUtils";

    /**
     * 打开url
     *
     * @param url       打开链接地址
     * @param needLogin 是否先做隐私协议判断
     */
    public static void openUrl(final Context context, final String url, Boolean needLogin, final String privacyKey) {
        // The login gate runs before everything else, including the empty check, so a logged-out
        // user with a null url is sent to login rather than shown a toast.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, LoginHomeActivity.class));

            return;
        }
        Log.e(logTag, "gotoOperate: " + url);
        //空地址处理
        if (StringUtils2.isEmpty(url)) {
            // Each placeholder toast carries a different number, which shows which branch the URL
            // fell through.
            WYToastUtils.show("敬请期待1");
            return;
        }

        //拨打电话
        if (url.startsWith("tel:")) {
            String newStr = StringUtils2.replace(url, "//", "");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newStr));
            // If no app can handle the intent, the exception is swallowed and the user sees
            // nothing.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles tel: links.
            }

        } else if (url.startsWith("app:")) {
            // device, health and runMap need an exact match, while the later routes use startsWith
            // so they can carry a query string.
            if (url.equals("app://device")) {
                MeEquiPmentActivity.start(context, "", "", "");
            } else if (url.equals("app://health")) {
                // Casts the context to HomeActivity and the found fragment to HomeFragment, so
                // this route only works when called from HomeActivity with that fragment in its
                // home container.
                HomeActivity homeActivity = (HomeActivity) context;
                HomeFragment mainFrameFragment = (HomeFragment) homeActivity.getSupportFragmentManager().findFragmentById(R.id.home_activity_home);
                // Switches the home fragment to tab index 1 instead of starting a new screen.
                mainFrameFragment.checkTab(1);
            } else if (url.equals("app://runMap")) {
                if (context != null) {
                    context.startActivity(RunActivity.newIntent(context, ""));

                }
            } else if (url.startsWith("app://quickConsultation")) {
                if (context != null) {
                    Intent consultIntent = new Intent(context, QuickConsultActivity.class);
                    context.startActivity(consultIntent);
                }
            } else if (url.startsWith("app://equityCenter")) {
                if (context != null) {
                    Intent intent = BenefitCenterActivity.Companion.createIntent(context);
                    context.startActivity(intent);
                }
            } else if (url.startsWith("app://doctorList")) {
                if (context != null) {
                    Intent intent = new Intent(context, DoctorListActivity.class);
                    context.startActivity(intent);
                }
            } else if (url.startsWith("app://perferreddoctor")) {
                Uri uri = Uri.parse(url);
                String deptId = uri.getQueryParameter("deptId");
                String hospitalIds = uri.getQueryParameter("hospitalIds");
                Intent intent = PerferredDoctorActivity.Companion.newIntent(context, deptId, hospitalIds);
                context.startActivity(intent);
            } else if (url.startsWith("app://benefitDetail")) {
                // Reads sourceCode, merchantCode and addressCode from the query and passes them to
                // BenefitUseDetailActivity's intent factory.
                Uri uri = Uri.parse(url);
                String sourceCode = uri.getQueryParameter("sourceCode");
                String merchantCode = uri.getQueryParameter("merchantCode");
                String addressCode = uri.getQueryParameter("addressCode");
                Intent intent = BenefitUseDetailActivity.Companion.createIntent(addressCode, sourceCode, merchantCode, sourceCode, context);
                context.startActivity(intent);
            } else if (url.startsWith("app://benefitUseDetailActivity")) {
                Uri uri = Uri.parse(url);
                String sourceCode = uri.getQueryParameter("sourceCode");
                String merchantCode = uri.getQueryParameter("merchantCode");
                String addressCode = uri.getQueryParameter("addressCode");
                Intent intent = BenefitUseDetailActivity.Companion.createIntent(addressCode, sourceCode, merchantCode, sourceCode, context);
                context.startActivity(intent);
            } else {
                WYToastUtils.show("敬请期待2");
            }

        } else if (url.startsWith("/")) {
            // A relative path is treated as a hash route of the H5 site: "/order/list" becomes
            // h5BaseUrl + "/#/order/list" and opens in WebActivity.
            String absoluteUrl = AppConfig.h5BaseUrl + "/#" + url;
            Intent textIntent = new Intent(context, WebActivity.class);
            textIntent.putExtra("url", absoluteUrl);
            context.startActivity(textIntent);
        } else if (url.startsWith("weixin://wap/pay") || url.startsWith("weixin://dl/business")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Checks for a handler before launching, so a missing payment app shows a toast
            // instead of throwing.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                WYToastUtils.show("应用未安装");
            } else {
                // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-activity context and runs
                // the external app in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent);
            }

        } else if (url.startsWith("dialog:")) {
            // privacy is the only dialog route; any other dialog: URL gets a placeholder toast.
            if (url.equals("dialog://privacy")) {
                PrivacyDialog privacyDialog = new PrivacyDialog(context);
                privacyDialog.setSureText("确认");
                privacyDialog.setSureTextColor("#3F86FF");
                privacyDialog.setCancelText("取消");

                privacyDialog.show();
            } else {
                WYToastUtils.show("敬请期待3");
            }
        } else if (url.trim().startsWith("http:") || url.trim().startsWith("https:")) {
            String q = "";
            // For a store URL, the suffix is the token followed by a fixed merchantCode, joined
            // straight onto the URL with no separator added here. Any other URL gets an empty
            // suffix.
            if (isStoreUrl(url)) {
                String token = UserInfoManager.getInstance().getUserInfo().token;
                q = token + "&merchantCode=yidun";
            }

            // needLogin is unboxed here, so it must not be null. false skips the privacy check and
            // opens the URL plus suffix; true leads to a check that casts context to Activity.
            if (!needLogin) {
                Intent textIntent = new Intent(context, WebActivity.class);
                textIntent.putExtra("url", url + q);
                context.startActivity(textIntent);
                // Returning here keeps the privacy flow below from also running.
                return;
            }
            //隐私协议判断
            ServicePrivacyManager.getInstance().checkPrivacy((Activity) context,
                    privacyKey,
                    new PrivacyCallback() {
                        // Agreeing and dismissing both open the bare url without the store suffix;
                        // only refusing leaves the user where they are.
                        @Override
                        public void onAgree() {
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onRefuse() {
                            // Refusal only logs the privacy key, so the user stays on the current
                            // screen.
                            WYLogUtils.d(logTag, "goToWebActivityNeedLogin onDisAgree: " + privacyKey);
                        }

                        @Override
                        public void onDismiss() {
                            WYLogUtils.d(logTag, "goToWebActivityNeedLogin onUnknown: " + privacyKey);
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                    });

        } else {
            // Reached by any URL whose scheme matched none of the branches above.
            WYToastUtils.show("敬请期待5");
        }

    }

    /**
     * Returns true only for the test store host over plain http or the production store host over
     * https. The host is compared case-insensitively and the scheme case-sensitively, and a URL
     * without both a scheme and a host returns false.
     */
    private static boolean isStoreUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        return ("http".equals(scheme) && "store-test.example".equalsIgnoreCase(host))
                || ("https".equals(scheme) && "store.example".equalsIgnoreCase(host));
    }


}
