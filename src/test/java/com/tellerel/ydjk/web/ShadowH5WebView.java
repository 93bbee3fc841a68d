/*
 * Runs a test WebView's page scripts in Rhino so H5 bridge tests exercise real JavaScript.
 * addJavascriptInterface records each interface by name. Loading an http(s) url reads resource /h5
 * plus the url's path, resets the shared scope and builds a small window and document from DOM. It
 * then exposes the recorded interfaces as globals, evaluates each inline script in order and calls
 * the WebViewClient's onPageFinished. javascript: urls and evaluateJavascript run in that same
 * scope, so they see what the page defined; an interface added after the http load does not appear
 * in that page.
 */
package com.tellerel.ydjk.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric's WebView runs no script: this one runs the page's scripts and whatever the app loads
 * as javascript: or evaluates (bridge.js, callJS/nativeCallback) in Rhino, with the app's
 * JavascriptInterfaces as window properties. An http(s) url loads test resource h5/&lt;path&gt;, then
 * the WebViewClient gets onPageFinished.
 */
@Implements(WebView.class)
public class ShadowH5WebView extends ShadowWebView {
    /**
     * Makes the global object window and gives document a listener table l keyed by event type, so
     * createEvent, initEvent and dispatchEvent call each listener added for that type, in the
     * order added.
     */
    private static final String DOM = "var window = this; var document = {l: {},"
            + " addEventListener: function (t, f) { (this.l[t] = this.l[t] || []).push(f); },"
            + " createEvent: function () { return {initEvent: function (t) { this.type = t; }}; },"
            + " dispatchEvent: function (e) { (this.l[e.type] || []).forEach(function (f) { f(e); }); }};";

    /**
     * The Android WebView this shadow belongs to; onPageFinished is called with it.
     */
    @RealObject private WebView realView;
    /**
     * Insertion order is kept; adding under a name already present replaces the earlier object.
     */
    private final Map<String, Object> interfaces = new LinkedHashMap<>();
    /**
     * Null until the first eval creates it, then shared by every evaluation until the next http
     * load clears it.
     */
    private ScriptableObject scope;

    @Implementation
    @Override
    protected void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
        interfaces.put(name, object);
    }

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (url.startsWith("javascript:")) {
            eval(url.substring("javascript:".length()));
        } else if (url.startsWith("http")) {
            InputStream in = getClass().getResourceAsStream("/h5" + URI.create(url).getPath());
            if (in == null) {
                // A url with no matching resource loads nothing, and onPageFinished is never
                // called.
                return;
            }
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // Clearing the scope makes eval(DOM) start from fresh standard objects, so the
            // previous page's globals are gone.
            scope = null;
            eval(DOM);
            // eval has already exited its Context, and javaToJS and putProperty need one entered
            // on this thread.
            Context.enter();
            for (Map.Entry<String, Object> e : interfaces.entrySet()) {
                ScriptableObject.putProperty(scope, e.getKey(), Context.javaToJS(e.getValue(), scope));
            }
            Context.exit();
            // Only bare script tags match, not ones with attributes or a src; the non-greedy group
            // makes each pair its own match.
            Matcher script = Pattern.compile("<script>(.*?)</script>", Pattern.DOTALL).matcher(html);
            while (script.find()) {
                eval(script.group(1));
            }
            getWebViewClient().onPageFinished(realView, url);
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        eval(script);
    }

    /** Runs script in the page; gives its value as a string. */
    public String eval(String script) {
        Context cx = Context.enter();
        try {
            // Level -1 runs Rhino in interpreted mode instead of compiling scripts to classes.
            cx.setOptimizationLevel(-1);
            if (scope == null) {
                scope = cx.initStandardObjects();
            }
            // The value of the last statement goes through JavaScript string conversion, so
            // undefined comes back as "undefined".
            return Context.toString(cx.evaluateString(scope, script, "page", 1, null));
        } finally {
            Context.exit();
        }
    }
}
