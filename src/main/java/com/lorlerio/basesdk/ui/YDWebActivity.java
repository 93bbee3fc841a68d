package com.lorlerio.basesdk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.sdk.base.R;
import com.tellerel.ydjk.base.util.StringUtils2;

import com.talvetor.talriro.permission.PermissionHelper;
import com.talvetor.talriro.permission.callback.PermissionCallback;
import com.talvetor.talriro.permission.request.PermissionBuilder;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYStatusBarUtils;
import com.talriro.android.utils.WYToastUtils;
import com.talriro.android.utils.system.WYFileProviderUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lorlerio.basesdk.base.cookie.CookieUtils;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class YDWebActivity extends Activity implements View.OnClickListener {

    private String url;
    private WebView webView;
    private ImageView backButton;
    private TextView titleView;
    /**
     * Callback from the openFileChooser path; onActivityResult gives it one Uri or null and then
     * sets it back to null.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Callback from the onShowFileChooser path; it receives an array, possibly empty, from
     * onActivityResult or from the permission-denied branch, and is then dropped.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * File the camera app is told to write to. createCaptureIntent sets it, onActivityResult uses
     * it when the result carries no data, and it is reset to null once a result or a denial is
     * handled.
     */
    private Uri cameraImageUri;

    private Intent createCaptureIntent(String acceptType) {
        Intent intent = new Intent();
        String ext = ".jpg";
        if (StringUtils2.isValid(acceptType) && acceptType.contains("video/")) {
            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            ext = ".mp4";
        } else {
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/tellerel/image/localcache");
        // The cache folder is created on first use; later calls find it and skip this step.
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        File photo = new File(Environment.getExternalStorageDirectory() + "/tellerel/image/localcache/" + UUID.randomUUID() + ext);
        this.cameraImageUri = WYFileProviderUtils.getFileUri(YDWebActivity.this, photo);

        // From Android N, the receiving camera app is granted read access to the Uri placed in
        // EXTRA_OUTPUT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.cameraImageUri);
        return intent;
    }

    /**
     * Returns true for the two payment prefixes checked below even when no app can open them, so
     * the caller keeps the WebView from loading them. A null view or an invalid URL returns false.
     * When no activity resolves the intent, a centered toast is posted on the view instead of a
     * launch.
     */
    private boolean tryOpenWeChatPay(final WebView view, String url) {
        if (view == null || !StringUtils2.isValid(url)) {
            return false;
        }
        //以 weixin://wap/pay 或 weixin://dl/business 开头的链接交给微信处理
        if (url.startsWith("weixin://wap/pay") || url.startsWith("weixin://dl/business")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (intent.resolveActivity(view.getContext().getPackageManager()) == null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        WYToastUtils.showCenter(view.getContext(), "应用未安装");
                    }
                });
            } else {
                // NEW_TASK allows the start through the view's Context, which need not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                view.getContext().startActivity(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Installs the chrome client. Page titles go to titleView. The array-based file chooser hook
     * reaches startFileChooserWithParams after a permission request, and the single-Uri hook goes
     * straight to startFileChooser.
     */
    private void initWebChromeClient(WebView webView) {
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    WYLogUtils.d("WebActivity", "title: " + title);
                    titleView.setText(title);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, final WebChromeClient.FileChooserParams fileChooserParams) {
                    super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                    PermissionBuilder builder = PermissionHelper.fromActivity(YDWebActivity.this).permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    builder.setCallback(new PermissionCallback<List<String>>() {
                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            WYToastUtils.show(YDWebActivity.this, "您还尚未开启相机权限，所以不能使用该功能，请开启权限。");
                            filePathCallback.onReceiveValue(new Uri[0]);
                            uploadMessageAboveL = null;
                            cameraImageUri = null;
                        }

                        @Override
                        public void onGranted(List<String> grantedPermissions) {
                            startFileChooserWithParams(filePathCallback, fileChooserParams);
                        }
                    });
                    builder.setRationaleEnabled(true);
                    builder.request();
                    return true;
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    super.openFileChooser(valueCallback, acceptType, capture);
                    startFileChooser(valueCallback, acceptType);
                }
            });
        }
    }

    /**
     * Applies cookies for this.url and then the WebView settings. initWebView calls this before
     * loadUrl, so url must already hold the extra read in onCreate.
     */
    private void configureWebSettings(WebView webView) {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();

            CookieUtils.updateCookies();
            CookieUtils.setUrlCookies(this.url);

            //是否支持JavaScript
            webSettings.setJavaScriptEnabled(true);
            //是否支持缩放
            webSettings.setSupportZoom(true);
            //是否启动缩放按钮（+-按钮）
            webSettings.setBuiltInZoomControls(true);
            //是否显示缩放按钮，前提设置是否支持缩放
            webSettings.setDisplayZoomControls(false);
            //是否支持https请求中加载http图片
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //0：始终允许混合内容
                webSettings.setMixedContentMode(0);
            }

            //设置字体缩放百分比
            webSettings.setTextZoom(100);
            //启动应用缓存
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setLoadsImagesAutomatically(true);
            //是否允许多窗口
            webSettings.setSupportMultipleWindows(false);
            //阻止网络图片收集
            webSettings.setBlockNetworkImage(false);
            //允许访问文件
            webSettings.setAllowFileAccess(true);
            //是否允许从文件url访问跨域
            webSettings.setAllowFileAccessFromFileURLs(false);
            //是否允许j通过文件url加载的js去访问其他源（包括其他文件和http,https源）
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            //是否以JavaScript打开新的窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // 页面加载时就恢复缩放比例
            webSettings.setLoadWithOverviewMode(true);
            // Wide viewport and overview mode together fit the page's declared viewport width to
            // the screen.
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setNeedInitialFocus(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setDefaultFontSize(16);
            webSettings.setMinimumFontSize(12);
            webSettings.setGeolocationEnabled(true);
            webSettings.setSaveFormData(true);
        }
    }

    /**
     * Installs the navigation client. tel: links go to any app that views them, payment links go
     * to tryOpenWeChatPay, and all other URLs fall back to the default handling.
     */
    private void initWebViewClient(WebView webView) {
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                    if (url.startsWith("tel:")) {
                        url = StringUtils2.replaceAll(url, "//", "");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app handles tel: links; stay on the page.
                        }
                        return true;
                    }
                    if (tryOpenWeChatPay(view, url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // This request-based overload checks only the payment prefixes before it defers to
                // super.
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    WYLogUtils.d("WebActivity", "shouldOverrideUrlLoading lollipop: " + request.getUrl().toString());
                    if (tryOpenWeChatPay(view, request.getUrl().toString())) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        }
    }

    /**
     * Single-Uri chooser. It stores the callback in uploadMessage and starts a chooser with
     * request code 4, which onActivityResult matches. An acceptType containing "video/" adds a
     * capture intent, which sets cameraImageUri, and an image gallery pick as extra choices, and
     * keeps the given type. Any other value, including null, lets the user pick any file.
     */
    private void startFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        this.uploadMessage = valueCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        Intent intent = Intent.createChooser(i, "File Chooser");
        if (StringUtils2.isValid(acceptType) && acceptType.contains("video/")) {
            //如果是选择视频
            //判断是否是图片或者视频
            if (acceptType.contains("video/") || acceptType.contains("image/")) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{createCaptureIntent(acceptType), galleryIntent});
            }
            //保持传入的文件类型
            i.setType(acceptType);
        } else {
            //其他情况选择任意文件
            i.setType("*/*");
        }
        startActivityForResult(intent, 4);
    }

    /**
     * Array-based chooser. It stores the callback in uploadMessageAboveL and sets the content type
     * to the first accept type, or to any file when none are given. It adds one capture intent
     * when an accept type asks for images, videos or a wildcard. Results come back under request
     * code 5.
     */
    private void startFileChooserWithParams(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.uploadMessageAboveL = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        boolean containsImage = false;
        boolean containsVideo = false;
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            for (String acceptType : acceptTypes) {
                if (StringUtils2.isEmpty(acceptType)) {
                    continue;
                }
                if (acceptType.contains("*/") || acceptType.contains("image/")) {
                    containsImage = true;
                    break;
                }
                if (acceptType.contains("video/")) {
                    containsImage = true;
                    containsVideo = true;
                }
            }
            //使用第一个接受的文件类型
            i.setType(fileChooserParams.getAcceptTypes()[0]);
        } else {
            i.setType("*/*");
        }

        // An explicit ACTION_CHOOSER lets the capture intent sit next to the content picker
        // through EXTRA_INITIAL_INTENTS.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        if (containsImage) {
            // containsVideo selects video capture, otherwise image capture; both set
            // cameraImageUri.
            Intent cIntent = createCaptureIntent(containsVideo ? "video/*" : "image/*");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{cIntent});
        }

        startActivityForResult(chooserIntent, 5);
    }

    /**
     * Creates the WebView in code and adds it to the container view, so it must run after
     * setContentView. Settings and clients are installed before loadUrl, so the first load already
     * uses them.
     */
    protected void initWebView() {
        webView = new WebView(this);
        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        container.addView(webView);

        configureWebSettings(webView);
        initWebViewClient(webView);
        initWebChromeClient(webView);
        webView.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 4) {
            if (null == uploadMessage) {
                return;
            }
            Uri result = null;
            // A camera capture writes to cameraImageUri and may return no data, so an OK result
            // with no data counts as the captured file. Example: OK with a null intent and
            // cameraImageUri set gives cameraImageUri; a canceled result gives null.
            if (this.cameraImageUri != null && resultCode == RESULT_OK && (intent == null || intent.getData() == null)) {
                //判断是否是拍照
                result = this.cameraImageUri;
            } else {
                result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            }
            // Clearing the callback and cameraImageUri after answering keeps a later result from
            // reusing them.
            this.uploadMessage.onReceiveValue(result);
            this.uploadMessage = null;
            this.cameraImageUri = null;
        } else if (requestCode == 5) {
            if (uploadMessageAboveL == null) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            // Preference order: the returned data Uri, then the camera file on an OK result, else
            // an empty array so the page still gets an answer. Example: OK, no data and
            // cameraImageUri null gives an empty array.
            if (result != null) {
                uploadMessageAboveL.onReceiveValue(new Uri[]{result});
            } else {
                if (this.cameraImageUri != null && resultCode == RESULT_OK) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{this.cameraImageUri});
                } else {
                    uploadMessageAboveL.onReceiveValue(new Uri[0]);
                }
            }
            uploadMessageAboveL = null;
            this.cameraImageUri = null;

        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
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
        setContentView(R.layout.activity_web);
        WYStatusBarUtils.setSystemBarWhiteColor(this);
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        backButton = (ImageView) findViewById(R.id.back);
        int iconResId = intent.getIntExtra("BackIcon", -1);
        if (iconResId != -1) {
            backButton.setImageResource(iconResId);
        }
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        int titleColor = intent.getIntExtra("titleColor", Color.WHITE);
        if (titleColor != Color.WHITE) {
            titleView.setTextColor(titleColor);
        }
        int titleSize = intent.getIntExtra("titleSize", -1);
        if (titleSize != -1) {
            // setTextSize with a plain number uses scaled pixels.
            titleView.setTextSize(titleSize);
        }

        View bar = findViewById(R.id.bar);
        int barColor = intent.getIntExtra("barColor", Color.WHITE);
        if (barColor != Color.WHITE) {
            bar.setBackgroundColor(barColor);
        }

        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
