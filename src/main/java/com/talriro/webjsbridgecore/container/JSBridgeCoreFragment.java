/*
 * Abstract fragment that hosts a bridge-enabled WebView. onCreateView inflates the layout.
 * onViewCreated then finds the WebView, builds a JSBridgeCoreManager, applies settings and both
 * clients, and passes the manager's handler holder to the subclass's registerBridges. The
 * WebViewClient forwards onPageFinished to the manager so the bridge script is injected. The
 * fragment's start, resume, pause, stop and destroy callbacks go to the manager's
 * MainActivityCycle whenever it is non-null. Subclasses supply only isDebug and registerBridges,
 * and may override the three init methods.
 */
package com.talriro.webjsbridgecore.container;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talriro.webjsbridgecore.JSBridgeCoreManager;
import com.talriro.webjsbridgecore.R;
import com.talriro.webjsbridgecore.handler.JsInterfaceHolder;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * @description JS Bridge 基础 Fragment
 */
public abstract class JSBridgeCoreFragment extends Fragment {

    /**
     * Looked up by id in onViewCreated; null before then, or when the inflated layout lacks that
     * id.
     */
    private WebView mWebView;
    /**
     * Created in onViewCreated; the lifecycle overrides dereference it without a null check, so
     * they rely on onViewCreated having run first.
     */
    private JSBridgeCoreManager mJSBridgeCoreManager;

    /**
     * 是否开启调试
     */
    protected abstract boolean isDebug();

    /**
     * 注册你需要的 Bridge
     */
    protected abstract void registerBridges(JsInterfaceHolder holder);

    /**
     * 获取WebView
     */
    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 获取JSBridgeCoreManager
     */
    public JSBridgeCoreManager getJSBridgeCoreManager() {
        return mJSBridgeCoreManager;
    }

    /**
     * （1）WebSettings：对webview进行配置和管理
     * （2）WebViewClient：处理各种通知（请求错误、按键等）
     * （3）WebChromeClient通知、处理javascript交互、浏览器窗口属性等
     * （4）JavaScriptInterface:通知给JS提供Java接口
     */
    protected void initWebSetting(WebView webView) {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true); // 支持JS
            webSettings.setSupportZoom(true); // 支持缩放
            webSettings.setBuiltInZoomControls(true); // 显示缩放控制条
            webSettings.setDisplayZoomControls(false); // 不显示缩放控制按钮
            webSettings.setTextZoom(100); // 默认缩放比例100%
            webSettings.setDatabaseEnabled(true); // 允许数据库存储
            webSettings.setAppCacheEnabled(true); // 启支持 App Caches
            webSettings.setLoadsImagesAutomatically(true); // 自动加载图片
            webSettings.setSupportMultipleWindows(false); // 不支持多窗口
            webSettings.setBlockNetworkImage(false); // 不阻止加载网络图片
            webSettings.setAllowFileAccess(true); // 允许访问文件数据
            webSettings.setAllowFileAccessFromFileURLs(false); // 不允许JS调用file协议url资源
            webSettings.setAllowUniversalAccessFromFileURLs(false); // 不允许file协议页面跨域访问
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 支持JS自动打开新窗口
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  // 排版适应屏幕
            webSettings.setLoadWithOverviewMode(true); // 加载完成后，缩放到适应屏幕HTML宽度
            webSettings.setUseWideViewPort(true); // 支持viewport宽视图
            webSettings.setDomStorageEnabled(true); // 支持DOM
            webSettings.setNeedInitialFocus(true); // 页面节点获取焦点
            webSettings.setDefaultTextEncodingName("utf-8"); // 编码设置
            webSettings.setDefaultFontSize(16);// 设置文字默认大小
            webSettings.setMinimumFontSize(12);// 设置最小字体大小
            webSettings.setGeolocationEnabled(true);// 允许使用地理定位
            webSettings.setSaveFormData(true); // 保存表单数据
        }
    }


    /**
     * 设置WebViewClient，处理各种通知请求等事件
     * （1）shouldoverrideurlloading 网络跳转回调
     * （2）onpagestart、onpagefinished  加载回调
     * （3）onloadresource 加载回调
     * （4）onscalechanged webview显示缩放发生改变时回调
     */
    protected void initWebViewClient(WebView webView) {
        if (webView != null) {
            // Replaces any client set earlier; a subclass override must keep the onPageFinished
            // forwarding, or the bridge script is never injected and startup messages are never
            // dealt.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    if (mJSBridgeCoreManager != null) {
                        mJSBridgeCoreManager.onPageFinished(webView, s);
                    }
                }
            });
        }
    }

    /**
     * 设置WebChromeClient，处理各种弹出框，JS相关回调等事件
     * （1）oncreatewindow 创建新窗口
     * （2）onjsalert、onjsconfirm  弹对话框回调
     * （3）onreceivedtitle 标题回调
     * （4）ongeolocationpermissionsshowprompt 定位相关回调
     * （5）onjsprompt 输入框回调
     * （6）onprogresschanged  加载进度回调
     * （7）onreceivedicon 加载icon回调
     * （8）onshowfilechooser	调用文件选择
     */
    protected void initWebChromeClient(WebView webView) {
        if (webView != null) {
            // Only defers to the default alert handling; overriding initWebChromeClient is the
            // place to add custom dialogs or other chrome callbacks.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    // 支持javascript的alert()弹窗
                    return super.onJsAlert(view, url, message, result);
                }
            });
        }
    }

    /**
     * 获取WebView，创建JSBridgeCoreManager，配置WebView并注册Bridge
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView = view.findViewById(R.id.jsbridge_core_webview);
        // Built before settings and clients are applied; with a null WebView the manager still
        // exists but its holder is null, so registerBridges then receives null.
        mJSBridgeCoreManager = new JSBridgeCoreManager(isDebug(), getActivity(), mWebView);
        initWebSetting(mWebView);
        // Installed after the manager is assigned, so the forwarding check in onPageFinished sees
        // a non-null manager.
        initWebViewClient(mWebView);
        initWebChromeClient(mWebView);
        // Subclass handlers are registered after the manager's own CheckJsApiHandler.
        registerBridges(mJSBridgeCoreManager.getJSInterfaceHolder());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so LayoutInflater does not apply the container's layout
        // params to the root view.
        return inflater.inflate(R.layout.jsbridge_core_fragment, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cycle is null when the WebView was not found, because the manager creates it only
        // for a non-null WebView.
        if (mJSBridgeCoreManager.getMainActivityCycle() != null) {
            mJSBridgeCoreManager.getMainActivityCycle().onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mJSBridgeCoreManager.getMainActivityCycle() != null) {
            mJSBridgeCoreManager.getMainActivityCycle().onStop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mJSBridgeCoreManager.getMainActivityCycle() != null) {
            mJSBridgeCoreManager.getMainActivityCycle().onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mJSBridgeCoreManager.getMainActivityCycle() != null) {
            mJSBridgeCoreManager.getMainActivityCycle().onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mJSBridgeCoreManager.getMainActivityCycle() != null) {
            // Forwarded after super.onDestroy, unlike nothing else here that depends on order.
            mJSBridgeCoreManager.getMainActivityCycle().onDestroy();
        }
    }

}
