/*
 * Hosts one web page in a WebView built at runtime and wires it to a JS bridge, login broadcasts
 * and several app-wide singletons. The URL arrives as the key_url argument and gets a channel
 * parameter appended in initOnCreate. It is loaded at the end of onViewCreated, once settings,
 * clients, bridge handlers, cookies and registrations are in place. While alive, the fragment is
 * reachable through ReloadListenerRegistry for reloads, FragmentListenerRegistry for history back
 * and the pay helper for order results, and onDestroy removes it from all three. Visibility
 * changes and pause/resume become pageshow and pagehide events sent to the page.
 */
package com.tellerel.ydjk.web;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.lorlerio.yidunhealthapp.R;
import cn.lorlerio.yidunhealthapp.wxapi.WXPayEntryHelper;

import com.google.gson.Gson;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.talriro.webjsbridgecore.JSBridgeCoreManager;
import com.talriro.webjsbridgecore.jsbridge.JsAccessEntrace;
import com.tellerel.ydjk.base.BaseFragment;
import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.base.broadcast.BroadcastActions;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.pay.order.PayResultListener;
import com.tellerel.ydjk.web.bridge.ActionCallback;
import com.tellerel.ydjk.web.bridge.HandlerRegistrar;
import com.tellerel.ydjk.web.bridge.Refreshable;
import com.lorlerio.basesdk.base.cookie.CookieUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("all")
public class WebFragment extends BaseFragment implements Refreshable, PayResultListener, ActionCallback {
    /**
     * Created in onViewCreated and null before then; refresh guards against that, while
     * goBackIfPossible and onComplete assume the view is set.
     */
    private WebView webView;
    private JSBridgeCoreManager bridgeManager;
    private String url;

    private static final String LOG_TAG = "WebFragment";

    /**
     * A login broadcast refreshes cookies before reloading, so the reloaded page sends the new
     * session. A logout only clears cookies and leaves the current page as it is. Any other type
     * value is ignored.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("login".equals(type)) {
                refreshSession();
                webView.reload();
            } else if ("logout".equals(type)) {
                CookieUtils.clearCookies();
            }
        }
    };


    /**
     * The URL travels in the arguments bundle, so it is restored when the system re-creates the
     * fragment.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("key_url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initOnCreate() {
        super.initOnCreate();
        url = getExtra("key_url", true, "");
        url = WebUrls.appendChannelParam(url);
        WYLogUtils.d(LOG_TAG, "final url: " + url);
    }

    /**
     * Returns true when the back press was consumed by moving back in page history. It returns
     * false when there is no history, so the caller can handle back itself.
     */
    public boolean goBackIfPossible() {
        if (webView.canGoBack()) {
            webView.goBack();
            WYLogUtils.d(LOG_TAG, "goBack:true");
            return true;
        }else{
            WYLogUtils.d(LOG_TAG, "goBack:false");
            return false;
        }
    }

    private void initWebViewClient(final WebView webView) {
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    if (bridgeManager != null) {
                        bridgeManager.onPageFinished(view, url);
                    }
                }

                // The two overrides cover the string form used on older systems and the request
                // form from API 21. Both route through handleWeixinScheme and otherwise fall back
                // to default loading.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WYLogUtils.d(LOG_TAG, "shouldOverrideUrlLoading: " + url);
                    if (handleWeixinScheme(view, url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    WYLogUtils.d(LOG_TAG, "shouldOverrideUrlLoading lollipop: " + request.getUrl().toString());
                    if (handleWeixinScheme(view, request.getUrl().toString())) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        }
    }

    private void initWebChromeClient(WebView webView) {
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
                    return super.onJsAlert(webView, s, s1, jsResult);
                }

            });
        }
    }



    /**
     * Registers on the host activity for the login/logout action; if no activity is attached,
     * nothing is registered.
     */
    protected void registerLoginReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.loginLogoutAction);
        if (getActivity() != null) {
            getActivity().registerReceiver(loginReceiver, intentFilter);
        }
    }

    private void unregisterLoginReceiver() {
        if (loginReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(loginReceiver);
        }
    }

    private void initJsBridge(JSBridgeCoreManager jsbManager) {
        HandlerRegistrar.registerHandlers(getActivity(), jsbManager);
    }

    private void initWebSetting(WebView webView) {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            // JavaScript must be enabled for both the page scripts and the bridge to work.
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            // setMixedContentMode exists only from API 21, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Fixed at 100 so page text does not follow the system font scale.
            settings.setTextZoom(100);
            settings.setDatabaseEnabled(true);
            settings.setAppCacheEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setSupportMultipleWindows(false);
            settings.setBlockNetworkImage(false);
            settings.setAllowFileAccess(true);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            settings.setDomStorageEnabled(true);
            settings.setNeedInitialFocus(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setDefaultFontSize(16);
            settings.setMinimumFontSize(12);
            settings.setGeolocationEnabled(true);
            settings.setSaveFormData(true);
            // Appends an app marker and the version name to the stock user agent, so pages can
            // tell they run inside the app.
            String ua = settings.getUserAgentString();
            settings.setUserAgentString(ua + " TelleRelBrowser/" + AppConfig.versionName);
        }
    }

    // Hands WeChat pay links to the WeChat app instead of loading them in the page.
    private boolean handleWeixinScheme(WebView webView, String url) {
        if (webView != null && StringUtils2.isNotEmpty(url)) {
            if (url.startsWith("weixin://wap/pay") || url.startsWith("weixin://dl/business")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ResolveInfo resolveInfo = webView.getContext().getPackageManager().resolveActivity(intent, 0);
                // resolveActivity returns null when no installed app handles the link. The
                // not-installed toast is then posted to the view's thread.
                if (resolveInfo == null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            WYToastUtils.showCenter(webView.getContext(), "应用未安装");
                        }
                    });
                } else {
                    // NEW_TASK lets the view's context start the activity even when that context
                    // is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    webView.getContext().startActivity(intent);
                }
                // Returns true whether or not an app was found, so the page never tries to load
                // the scheme URL itself.
                return true;
            }
        }
        return false;
    }

    /**
     * Re-syncs cookies and sets them for this fragment's URL; it runs before the first load and on
     * each login broadcast.
     */
    public void refreshSession() {
        CookieUtils.updateCookies();
        CookieUtils.setUrlCookies(url);
    }

    /**
     * Called through ReloadListenerRegistry.reloadAll. It reloads the page currently shown, which
     * may differ from url after navigation, and does nothing before the view exists.
     */
    @Override
    public void refresh() {
        if (webView != null) {
            WYLogUtils.d(LOG_TAG, "doReloadUrl: " + url);
            webView.reload();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.web_fragment, container, false);
    }

    @Override
    protected void initOnViewCreated() {

    }

    /**
     * Removes the fragment from every singleton that onViewCreated registered it with, so none of
     * them keeps calling a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bridgeManager != null) {
            bridgeManager.getMainActivityCycle().onDestroy();
        }
        unregisterLoginReceiver();
        ReloadListenerRegistry.getInstance().removeListener(this);
        FragmentListenerRegistry.getInstance().removeListener(this);
        WXPayEntryHelper.getInstance().removeListener(this);
    }

    /**
     * Hiding or showing the fragment itself is mapped to pagehide or pageshow with an empty
     * payload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        WYLogUtils.d(LOG_TAG, "hidden: " + hidden);
        if (hidden) {
            if (bridgeManager != null) {
                JsAccessEntrace entrace = bridgeManager.getJSAccessEntrace();
                if (entrace != null) {
                    WYLogUtils.d(LOG_TAG, "pagehide");
                    entrace.callHandler("pagehide", "", null);
                }
            }
        } else {
            if (bridgeManager != null) {
                JsAccessEntrace entrace = bridgeManager.getJSAccessEntrace();
                if (entrace != null) {
                    WYLogUtils.d(LOG_TAG, "pageshow");
                    entrace.callHandler("pageshow", "", null);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends pagehide only while visible, because a hidden fragment already sent pagehide from
        // onHiddenChanged; this prevents a second one.
        WYLogUtils.d(LOG_TAG, "onPause: " + hidden);
        if (bridgeManager != null) {
            bridgeManager.getMainActivityCycle().onPause();
            JsAccessEntrace entrace = bridgeManager.getJSAccessEntrace();
            if (!hidden) {
                if (entrace != null) {
                    WYLogUtils.d(LOG_TAG, "pagehide");
                    entrace.callHandler("pagehide", "", null);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WYLogUtils.d(LOG_TAG, "onResume: " + hidden);
        if (bridgeManager != null) {
            bridgeManager.getMainActivityCycle().onResume();
            JsAccessEntrace entrace = bridgeManager.getJSAccessEntrace();
            // A hidden fragment stays silent on resume and sends pageshow only when
            // onHiddenChanged(false) arrives.
            if (!hidden) {
                if (entrace != null) {
                    WYLogUtils.d(LOG_TAG, "pageshow");
                    entrace.callHandler("pageshow", "", null);
                }
            }
        }
    }

    /**
     * Order matters here. The view is built and fully configured, handlers and listeners are
     * registered, and cookies are set before loadUrl. That way the first request carries the
     * session and the first page already has the bridge. WebManager is pointed at this view,
     * replacing any earlier one.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        ViewGroup container = view.findViewById(R.id.m_app_fragment_web_container);
        // The WebView is built in code with the fragment's context and added to the container from
        // the layout.
        webView = new WebView(getContext());
        container.addView(webView);
        WXPayEntryHelper.getInstance().addListener(this);
        bridgeManager = new JSBridgeCoreManager(true, getActivity(), webView);
        initWebSetting(webView);
        initWebViewClient(webView);
        initWebChromeClient(webView);
        initJsBridge(bridgeManager);
        registerLoginReceiver();
        ReloadListenerRegistry.getInstance().addListener(this);
        FragmentListenerRegistry.getInstance().addListener(this);
        refreshSession();
        WebManager.getInstance().setWebView(webView);
        webView.loadUrl(url);
    }

    /**
     * Called by the pay helper with an order number, which is forwarded to the page as a
     * pageupdate event. For example, "A1" becomes {"transOrderId":"A1"}.
     */
    @Override
    public void onResult(String orderNum) {
        if (bridgeManager != null) {
            JsAccessEntrace jsAccessEntrace = bridgeManager.getJSAccessEntrace();
            if (jsAccessEntrace != null) {
                Map<String,String> map = new HashMap<>();
                map.put("transOrderId",orderNum);
                final String methodParams = new Gson().toJson(map);
                WYLogUtils.e(LOG_TAG,"injectAliPayResult:发送订单 " + methodParams);
                jsAccessEntrace.callHandler("pageupdate",methodParams,null);
            }

        }
    }

    /**
     * Invoked by FragmentListenerRegistry.notifyTopFragmentBack when this fragment is the last
     * registered one. It steps back one page if there is history and otherwise does nothing.
     */
    @Override
    public void onComplete() {
        if (webView.canGoBack()){
            webView.goBack();
        }
    }
}
