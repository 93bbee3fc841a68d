/*
 * Shows one web page, taken from the "url" extra with a channel parameter appended, in an smtt
 * WebView that is built in code and wired to a JS bridge. onCreate runs initWebView, which sets up
 * cookies, settings, clients and bridge handlers before loading the page, so the url must already
 * be read and the layout set. Lifecycle calls are passed on to the bridge, and the page gets
 * "pagehide" and "pageshow" events as the screen is left and reentered. Page file uploads go to a
 * system chooser with request code 4 (one file) or 5 (several). onActivityResult hands the picked
 * or camera-captured uri back to the stored callback, with cameraUri shared between the two steps.
 * onDestroy undoes the registrations made at start-up.
 */
package com.tellerel.ydjk.web;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import cn.lorlerio.yidunhealthapp.wxapi.WXPayEntryHelper;

import com.google.gson.Gson;
import com.talvetor.talriro.permission.PermissionHelper;
import com.talvetor.talriro.permission.callback.PermissionCallback;
import com.talvetor.talriro.permission.request.PermissionBuilder;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.talriro.webjsbridgecore.JSBridgeCoreManager;
import com.talriro.webjsbridgecore.jsbridge.JsAccessEntrace;
import com.tellerel.ydjk.application.MainApplication;
import com.tellerel.ydjk.base.BaseActivity;
import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.event.HomeModelEvent;
import com.tellerel.ydjk.huawei.R;
import com.tellerel.ydjk.pay.order.PayResultListener;
import com.tellerel.ydjk.step.StepManager;
import com.tellerel.ydjk.web.bridge.ActionCallback;
import com.tellerel.ydjk.web.bridge.HandlerRegistrar;
import com.tellerel.ydjk.web.bridge.Refreshable;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ixverel.wyblesdk.client.WYBleManger;
import com.ixverel.wyblesdk.core.WYBleBridgeModule;
import com.lorlerio.basesdk.base.cookie.CookieUtils;
import com.lorlerio.basesdk.base.user.UserSessionManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * web页面
 */
public class WebActivity extends BaseActivity implements View.OnClickListener, Refreshable, PayResultListener, ActionCallback {
    private final static String TAG = "WebActivity";

    /**
     * Filled from the page's title in onReceivedTitle, so it follows each page that loads.
     */
    private TextView actionBarTitleView;
    private ImageView backButton;

    /**
     * Extra value plus channel parameter; used for cookies and the first load, not updated as the
     * page navigates.
     */
    private String url;
    private WebView webView;
    /**
     * Created in initWebView, which onCreate calls; the lifecycle and back handlers use it
     * directly, so they rely on that order.
     */
    private JSBridgeCoreManager jsBridge;
    /**
     * Makes pagehide and pageshow alternate: pause sends pagehide only while false, start sends
     * pageshow only while true, so the first start sends nothing.
     */
    private boolean pageHidden = false;
    /**
     * Pending single-file callback, set by openSingleFileChooser and answered then cleared in
     * onActivityResult under request code 4.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Pending multi-file callback from onShowFileChooser, answered then cleared under request code
     * 5.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;

    /**
     * Output file uri set by createCaptureIntent; returned as the result when the chooser gives
     * back no data uri, and cleared after each result.
     */
    private Uri cameraUri;

    @Override
    protected void initData3() {
        setContentView(R.layout.web_activity);
    }

    @Override
    protected void initViews() {
        super.initViews();
        url = getExtra("url", true, "");
        // The channel parameter is added before anything else reads url, so cookies, logging and
        // the load all see the same value.
        url = WebUrls.appendChannelParam(url);
        WYLogUtils.d(TAG, "url: " + url);
    }

    @Override
    protected void onLayoutReady() {
        super.onLayoutReady();
        backButton = (ImageView) findView(R.id.m_app_web_actionbar_back);
        // Clicks come to onClick, which goes back in web history before closing.
        backButton.setOnClickListener(this);
        actionBarTitleView = (TextView) findView(R.id.m_app_web_actionbar_title);
    }

    @Override
    public void refresh() {
        // Skips the reload once the activity is closing.
        if (isFinishing()) return;
        WYLogUtils.d(TAG, "doReloadUrl: " + url);
        // Reloads whatever page is shown now, which may differ from the logged url after
        // navigation.
        webView.reload();
    }

    @Override
    public void finish() {
        super.finish();
    }

    protected void initWebView() {
        // The WebView is built here and added to the layout container, so the layout must already
        // be set.
        webView = new WebView(this);
        ViewGroup viewGroup = findViewById(R.id.activity_web_container);
        viewGroup.addView(webView);
        // The bridge needs the WebView first; the WebViewClient set below also passes
        // page-finished events to it.
        jsBridge = new JSBridgeCoreManager(true, this, webView);
        //增加蓝牙handler
        jsBridge.getJSInterfaceHolder().registerHandler(WYBleBridgeModule.class);
        // Settings also write cookies, so they run before the page is loaded.
        setupWebSettings(webView);
        setupWebViewClient(webView);
        setupChromeClient(webView);
        registerBridge(jsBridge);
        // Both registries keep this activity until onDestroy removes it.
        ReloadListenerRegistry.getInstance().addListener(this);
        FragmentListenerRegistry.getInstance().addListener(this);
        // Logs only whether a cookie exists for the url, not its value.
        WYLogUtils.d(TAG, "cookie set: " + (CookieManager.getInstance().getCookie(url) != null));
        WebManager.getInstance().setWebView(webView);
        // Loaded last, so cookies, clients, JS interface and bridge handlers are all in place for
        // the first request.
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WYLogUtils.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        // 单文件选择
        if (requestCode == 4) {
            // Returning here also skips the bridge call at the end of this method for code 4.
            if (uploadCallback == null) return;
            // Camera apps that write to EXTRA_OUTPUT may return no data uri, so then the camera
            // file is used; a picked file comes from data instead, and a cancel yields null.
            Uri result = (cameraUri != null && resultCode == RESULT_OK && (data == null || data.getData() == null)) ? cameraUri : null;
            if (result == null && data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            // Null is passed too, so the page's chooser is always answered.
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
            cameraUri = null;
        // 多文件选择
        } else if (requestCode == 5) {
            // Returning here also skips the bridge call below for code 5.
            if (uploadCallbackArray == null) return;
            Uri[] result = null;
            Uri tempResult = null;
            if (data != null && resultCode == RESULT_OK) {
                tempResult = data.getData();
            }
            // A picked uri wins, then the camera file; otherwise an empty array is sent rather
            // than null.
            if (tempResult != null) {
                result = new Uri[]{tempResult};
            } else if (cameraUri != null && resultCode == RESULT_OK) {
                result = new Uri[]{cameraUri};
            } else {
                result = new Uri[]{};
            }
            uploadCallbackArray.onReceiveValue(result);
            uploadCallbackArray = null;
            cameraUri = null;
        } else if (requestCode == 20001 || requestCode == 20002) {
            // Codes 20001 and 20002 belong to StepManager; the bridge still sees them below.
            StepManager.handleActivityResult(requestCode, resultCode, data);
        }
        // Every request code reaches the bridge unless a file branch returned early.
        jsBridge.getMainResultBack().onActivityResult(requestCode, resultCode, data, null);
    }

    @Override
    public void onBackPressed() {
        // The bridge may consume the back press; only if it doesn't does web history or the
        // default close apply.
        if (jsBridge.getMainResultBack().onActivityBack()) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // The toolbar back button does not ask the bridge first, unlike the system back key.
        if (view.getId() == R.id.m_app_web_actionbar_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the two calls below, as it creates jsBridge.
        initWebView();
        WXPayEntryHelper.getInstance().addListener(this);
        jsBridge.getMainActivityCycle().onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        jsBridge.getMainActivityCycle().onDestroy();
        // Clears the WebView cache, disk files included.
        webView.clearCache(true);
        ReloadListenerRegistry.getInstance().removeListener(this);
        FragmentListenerRegistry.getInstance().removeListener(this);
        // Undoes the registration made in registerBridge.
        WYBleManger.getInstance().unRegisterJSBridge(jsBridge);
        WXPayEntryHelper.getInstance().removeListener(this);
        HomeModelEvent homeModelEvent = new HomeModelEvent();
        // Posts a HomeModelEvent through the shared helper as this screen closes.
        MainApplication.getSharedHelper().post(homeModelEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        jsBridge.getMainActivityCycle().onPause();
        JSBridgeCoreManager manager = jsBridge;
        if (manager != null) {
            JsAccessEntrace jsAccessEntrace = manager.getJSAccessEntrace();
            // Sends pagehide once per stay in the background; later pauses are ignored until
            // pageshow resets the flag.
            if (!pageHidden && jsAccessEntrace != null) {
                WYLogUtils.d(TAG, "pagehide");
                jsAccessEntrace.callHandler("pagehide", "", null);
                pageHidden = true;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        jsBridge.getMainActivityCycle().onStart();
        JSBridgeCoreManager manager = jsBridge;
        if (manager != null) {
            JsAccessEntrace jsAccessEntrace = manager.getJSAccessEntrace();
            // Sends pageshow only after a pagehide, so the first start after creation sends
            // nothing.
            if (pageHidden && jsAccessEntrace != null) {
                WYLogUtils.d(TAG, "pageshow");
                jsAccessEntrace.callHandler("pageshow", "", null);
                pageHidden = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        jsBridge.getMainActivityCycle().onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        jsBridge.getMainActivityCycle().onStop();
    }

    @Override
    public void onResult(String transOrderId) {
        JSBridgeCoreManager manager = jsBridge;
        if (manager != null) {
            JsAccessEntrace jsAccessEntrace = manager.getJSAccessEntrace();
            if (jsAccessEntrace != null) {
                Map<String, String> params = new HashMap<>();
                params.put("transOrderId", transOrderId);
                Gson gson = new Gson();
                String paramsStr = gson.toJson(params);
                WYLogUtils.e(TAG, "injectAliPayResult:发送订单 " + paramsStr);
                jsAccessEntrace.callHandler("pageupdate", paramsStr, null);
            }
        }
    }

    @Override
    public void onComplete() {
        WYLogUtils.d(TAG, "doGoBackUrl: " + webView.canGoBack());
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Builds a camera intent whose output goes to a new empty file and stores that file's uri in
     * cameraUri as a side effect.
     */
    private Intent createCaptureIntent(String mime) {
        Intent capture;
        String type = ".jpg";
        // For example "video/mp4" gives a video capture into a .mp4 file; any other or empty type
        // gives a photo capture into a .jpg.
        if (StringUtils2.isNotEmpty(mime) && mime.contains("video/")) {
            capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            type = ".mp4";
        } else {
            capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // A random UUID name inside the app's external files folder keeps each capture in its own
        // file.
        File file = new File(getExternalFilesDir(""), UUID.randomUUID() + type);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(WebActivity.this, AppConfig.APPLICATION_ID + ".weiyi.fileprovider", file);
            cameraUri = uri;
        } else {
            cameraUri = Uri.fromFile(file);
        }
        capture.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        return capture;
    }

    /**
     * 处理微信外调H5支付
     */
    private boolean handleExternalPay(WebView view, String url) {
        // Only the two weixin URL prefixes match; true is returned even when no app can open them,
        // so the WebView never tries to load the scheme.
        if (view != null && StringUtils2.isNotEmpty(url) && (url.startsWith("weixin://wap/pay") || url.startsWith("weixin://dl/business"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(view.getContext().getPackageManager()) == null) {
                // The toast is posted to the view's thread.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WYToastUtils.showCenter(view.getContext(), "应用未安装");
                    }
                });
            } else {
                // NEW_TASK is set because the start goes through the view's context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                view.getContext().startActivity(intent);
            }
            return true;
        }
        return false;
    }

    private void setupChromeClient(WebView webView) {
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    WYLogUtils.d(TAG, "title: " + title);
                    // The action bar shows each page's own title.
                    actionBarTitleView.setText(title);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Returning true below means this activity owns filePathCallback, so each
                    // permission branch must answer it.
                    super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                    // Asks for camera and storage read and write together before any chooser
                    // opens.
                    PermissionBuilder builder = PermissionHelper.fromActivity(WebActivity.this).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    builder.setCallback(new PermissionCallback<List<String>>() {
                        @Override
                        public void onDenied(List<String> denyList) {
                            WYToastUtils.show(WebActivity.this, "您还尚未开启相机权限，所以不能使用该功能，请开启权限。");
                            // An empty array answers the page so its chooser is released, and the
                            // pending state is cleared.
                            filePathCallback.onReceiveValue(new Uri[]{});
                            uploadCallbackArray = null;
                            cameraUri = null;
                        }

                        @Override
                        public void onGranted(List<String> allowList) {
                            openFileChooserArray(filePathCallback, fileChooserParams);
                        }
                    });
                    builder.setRationaleEnabled(true);
                    builder.request();
                    return true;
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    super.openFileChooser(valueCallback, acceptType, capture);
                    // The single-file path opens the chooser straight away, with no permission
                    // request.
                    openSingleFileChooser(valueCallback, acceptType);
                }
            });
        }
    }

    private void openSingleFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        uploadCallback = valueCallback;
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        Intent fileChooser = Intent.createChooser(chooserIntent, "File Chooser");
        if (StringUtils2.isNotEmpty(acceptType) && acceptType.contains("video/")) {
            if (acceptType.contains("video/") || acceptType.contains("image/")) {
                // This sets cameraUri, which the code 4 result uses when no file was picked.
                Intent cameraIntent = createCaptureIntent(acceptType);
                Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fileChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cameraIntent, pickIntent});
            }
            chooserIntent.setType(acceptType);
        } else {
            chooserIntent.setType("*/*");
        }
        // Request code 4 ties this to the single-file branch of onActivityResult.
        startActivityForResult(fileChooser, 4);
    }

    private void openFileChooserArray(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        uploadCallbackArray = filePathCallback;
        boolean haveImageType = false;
        boolean haveVideoType = false;
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Only the first accept type sets the MIME type; the loop just chooses which capture entry
        // to add.
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            for (String s : acceptTypes) {
                if (StringUtils2.isEmpty(s)) continue;
                if (s.contains("*/") || s.contains("image/")) {
                    haveImageType = true;
                    break;
                } else if (s.contains("video/")) {
                    haveImageType = true;
                    haveVideoType = true;
                }
            }
            chooserIntent.setType(fileChooserParams.getAcceptTypes()[0]);
        } else {
            chooserIntent.setType("*/*");
        }
        // The chooser is built from ACTION_CHOOSER with the get-content intent inside and the
        // capture intent as an extra entry.
        Intent fileChooser = new Intent(Intent.ACTION_CHOOSER);
        fileChooser.putExtra(Intent.EXTRA_INTENT, chooserIntent);
        fileChooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        if (haveImageType) {
            String type = haveVideoType ? "video/*" : "image/*";
            fileChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{createCaptureIntent(type)});
        }
        // Request code 5 ties this to the multi-file branch of onActivityResult.
        startActivityForResult(fileChooser, 5);
    }

    private void setupWebSettings(WebView webView) {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            //更新cookies
            CookieUtils.updateCookies();
            CookieUtils.setCookie("backend.example", "userToken=" + UserSessionManager.getInstance().getToken());
            CookieUtils.setUrlCookies(url);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            // 5.0以上开启混合模式加载
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // Fixes text zoom at 100 percent.
            webSettings.setTextZoom(100);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setBlockNetworkImage(false);
            webSettings.setAllowFileAccess(true);
            // File access stays on, but file URLs may not read other files or reach other origins.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setNeedInitialFocus(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setDefaultFontSize(16);
            webSettings.setMinimumFontSize(12);
            webSettings.setGeolocationEnabled(true);
            webSettings.setSaveFormData(true);
            String ua = webSettings.getUserAgentString();
            // The page can spot this app from the UA suffix " HealthBrowser/" followed by the
            // app's version name.
            webSettings.setUserAgentString(ua + " HealthBrowser/" + AppConfig.VERSION_NAME);
            // Pages reach AndroidJsHandler through the global name "wyAndroid"; this.webView is
            // the parameter's object, since initWebView assigns it first.
            this.webView.addJavascriptInterface(new AndroidJsHandler(webView, this), "wyAndroid");// 添加供js调用的接口
        }
    }

    private void setupWebViewClient(WebView webView) {
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(final WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The bridge is told of each finished page; the null check covers any callback
                    // before the bridge exists.
                    if (jsBridge != null) jsBridge.onPageFinished(view, url);
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Every load that hits an SSL error is cancelled instead of carried on.
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    WYLogUtils.d(TAG, "shouldOverrideUrlLoading: " + url);
                    if (url.startsWith("tel:")) {
                        url = StringUtils2.replace(url, "//", "");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app handles tel: links; stay on the page.
                        }
                        // Tel links are always consumed, whether or not a dialer opened.
                        return true;
                    } else if (handleExternalPay(view, url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    WYLogUtils.d(TAG, "shouldOverrideUrlLoading lollipop: " + request.getUrl().toString());
                    if (handleExternalPay(view, request.getUrl().toString())) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        }
    }

    private void registerBridge(JSBridgeCoreManager bridgeManager) {
        // Adds the app's own bridge handlers and links the bluetooth manager to this bridge;
        // onDestroy unlinks it.
        HandlerRegistrar.registerHandlers(WebActivity.this, bridgeManager);
        WYBleManger.getInstance().registerJSBridge(bridgeManager);
    }
}
