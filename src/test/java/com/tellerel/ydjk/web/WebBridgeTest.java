/*
 * Drives the web screen under Robolectric with ShadowH5WebView, so the H5 test page really runs,
 * then reads the page's results object through eval. The first test loads WebActivity by
 * reflection and skips when it is absent. It checks the channel and checkJsApi answers, exactly
 * one pagehide and one pageshow from a pause/resume cycle, and that closeWindow finishes the
 * activity. The second asks the page for a camera-only image pick and walks the picker and camera
 * screens by hand. It then checks that the page gets exactly the photo's file path as its only
 * localId.
 */
package com.tellerel.ydjk.web;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.talriro.android.camera.preview.WYCameraActivity;
import com.talriro.picture.lib.PictureIdRes;
import com.talriro.picture.lib.PictureSelectorActivity;
import com.talriro.picture.lib.r.CameraUtils;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;
import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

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
            // This marks the test skipped rather than failed; the return only lets webActivity
            // count as assigned.
            Assume.assumeNoException(e);
            return;
        }
        // The page's getChannel answer must echo this value.
        AppConfig.channel = "app-xm";
        Intent intent = new Intent().putExtra("url", "http://127.0.0.1/bridge_test.html");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(webActivity, intent).setup();
        // bridge.js is injected on page finish; answers queued before it go out 300 ms later
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        ViewGroup container = controller.get().findViewById(R.id.activity_web_container);
        // Shadow.extract on the platform WebView from getView gives its ShadowH5WebView, whose
        // eval reads the page's globals.
        ShadowH5WebView page = Shadow.extract(((WebView) container.getChildAt(0)).getView());

        // One full cycle, so the page should count exactly one pagehide and one pageshow.
        controller.pause().stop().start().resume();
        JSONObject results = new JSONObject(page.eval("JSON.stringify(results)"));
        assertEquals("app-xm", results.getJSONObject("getChannel").getString("data"));
        assertTrue(results.getJSONObject("checkJsApi").getBoolean("getChannel"));
        assertFalse(results.getJSONObject("checkJsApi").getBoolean("noSuchApi"));
        assertEquals(1, results.getInt("pagehide"));
        assertEquals(1, results.getInt("pageshow"));

        // closeWindow comes from the test page and goes through the bridge; the activity must be
        // finishing at once, with no looper idle.
        page.eval("closeWindow()");
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void cameraOnlyImageChoiceAnswersThePageWithThePhotosLocalId() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the repeat-tap guard's last launch, stamped on an earlier test's clock (Robolectric restarts the clock per test)
        ReflectionHelpers.setStaticField(CameraUtils.class, "lastLaunch", 0L);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", "http://127.0.0.1/bridge_test.html")).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        ShadowH5WebView page = Shadow.extract(((WebView) ((ViewGroup) web.findViewById(R.id.activity_web_container)).getChildAt(0)).getView());
        // sourceType ['camera'] asks for a camera-only pick, and the callback stores the answer in
        // results.chosen.
        page.eval("WebViewJavascriptBridge.callHandler('multiChooseImage', {sourceType: ['camera']}, function (data) { results.chosen = data; })");
        // Lets the handler run and start the picker for a result.
        shadowOf(getMainLooper()).idle();

        // Robolectric records started activities without creating them, so each screen is built
        // from the intent its caller started.
        Intent picker = shadowOf(web).getNextStartedActivityForResult().intent;
        PictureSelectorActivity cameraOnly = Robolectric.buildActivity(PictureSelectorActivity.class, picker).setup().get();
        Intent shoot = shadowOf(cameraOnly).getNextStartedActivityForResult().intent;
        WYCameraActivity camera = Robolectric.buildActivity(WYCameraActivity.class, shoot).setup().get();
        camera.findViewById(PictureIdRes.capture_record_view).performClick();
        // Idling between capture and confirm lets the capture's posted work run first.
        shadowOf(getMainLooper()).idle();
        camera.findViewById(PictureIdRes.confirm_button).performClick();
        // Results go back innermost first: camera to picker, then picker to the web screen, then
        // idle so the answer reaches the page.
        shadowOf(cameraOnly).receiveResult(shoot, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        shadowOf(web).receiveResult(picker, shadowOf(cameraOnly).getResultCode(), shadowOf(cameraOnly).getResultIntent());
        shadowOf(getMainLooper()).idle();

        JSONObject chosen = new JSONObject(page.eval("JSON.stringify(results.chosen)"));
        // The path under extra_file_path that the camera returned must be the page's first
        // localId.
        assertEquals(shadowOf(camera).getResultIntent().getStringExtra("extra_file_path"), chosen.getJSONArray("localIds").getString(0));
        assertEquals(1, chosen.getJSONArray("localIds").length());
    }
}
