package com.tellerel.ydjk.web;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.tellerel.ydjk.base.config.AppConfig;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

import cn.lorlerio.yidunhealthapp.R;

/**
 * The H5 test page (test resources h5/bridge_test.html) opened in the web screen: it calls handlers
 * through the wyHandlers bridge (bridge.js) and the wyAndroid interface, and the app calls back into
 * it (pagehide/pageshow).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowH5WebView.class)
public class WebBridgeTest {

    @Test
    public void pageCallsHandlersAndAppCallsBackIntoPage() throws Exception {
        // WebActivity stays out of the build until its dependencies land (see build/excludes.txt)
        Class<? extends Activity> webActivity;
        try {
            webActivity = Class.forName("com.tellerel.ydjk.web.WebActivity").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException(e);
            return;
        }
        AppConfig.channel = "app-xm";
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/bridge_test.html");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(webActivity, intent).setup();
        // bridge.js is injected on page finish; answers queued before it go out 300 ms later
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewGroup container = controller.get().findViewById(R.id.activity_web_container);
        ShadowH5WebView page = Shadow.extract(((WebView) container.getChildAt(0)).getView());

        controller.pause().stop().start().resume();
        JSONObject results = new JSONObject(page.eval("JSON.stringify(results)"));
        assertEquals("app-xm", results.getJSONObject("getChannel").getString("data"));
        assertTrue(results.getJSONObject("checkJsApi").getBoolean("getChannel"));
        assertFalse(results.getJSONObject("checkJsApi").getBoolean("noSuchApi"));
        assertEquals(1, results.getInt("pagehide"));
        assertEquals(1, results.getInt("pageshow"));

        page.eval("closeWindow()");
        assertTrue(controller.get().isFinishing());
    }
}
