package com.talriro.consult.kit;

import static com.lorlerio.weiyihealth.jupiter.JupiterLoginTest.bindPushServiceAndSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlerio.weiyihealth.jupiter.JupiterManager;
import com.talriro.consult.kit.bridge.WYAVCallHandler;
import com.talriro.consult.kit.video.video.WYVideoKitVideoNewUILaunchActivity;
import com.talriro.consult.kit.video.video.WYVideoKitVideoNewUIReceiveActivity;
import com.talriro.consult.kit.video.voice.WYVideoKitAudioNewLaunchActivity;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.trace.TraceMonitor;
import com.talriro.video.trace.service.TraceService;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.tellerel.ydjk.application.MainProcessInitializer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import selmelix.scc.ISelmeLixEvHandler;
import standin.StandInServer;
import standin.VideoHandlers;
import tb.selmelix.scc.bridge.SelmeLixBridge;
import tb.selmelix.scc.core.SelmeLixEvHandlerJNIImpl;

/**
 * Consultation calls from the consultation page's bridge call, against the stand-in server's
 * messaging: a video call opens the launch screen with the doctor's name, the doctor's acceptance
 * joins the room and shows the call controls; the camera switches (front to back and back), muting
 * and unmuting reach the doctor's engine, hanging up ends it and its trace reaches the server; a
 * voice call likewise; a call the doctor refuses and one without the camera permission end with the
 * app's message.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoConsultCallTest {
    /** a doctor of the server's list (data.json "doctors") */
    private static final String DOCTOR = "20001";
    private final Application app = RuntimeEnvironment.getApplication();
    private String server;
    private Activity page;

    @Test
    public void consultCallsAcceptedRefusedAndWithoutCamera() throws Exception {
        server = StandInServer.start();
        System.setProperty("app.server", server);
        MainProcessInitializer init = new MainProcessInitializer(app);
        init.initProcess();
        init.initSdks();
        bindPushServiceAndSignIn(app, "13800000021");
        JupiterManager.login();
        // waitFor gives up silently after about 10 s, so this only waits; a login that never
        // arrives shows up as later failures.
        waitFor(() -> WDManager.getInstance().getCurrentChannelStatus() == ChannelStatus.LOGINED);
        // Granted before any call. The last case revokes CAMERA, so it must stay last.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A bare activity plays the consultation page; call() reads the screens it starts from its
        // shadow.
        page = Robolectric.setupActivity(Activity.class);

        // video: the doctor accepts, the call view's controls act, hang up ends it and uploads its trace
        Activity video = call("video", WYVideoKitVideoNewUILaunchActivity.class);
        assertNotNull(video.findViewById(R.id.iv_video_cancel));
        assertEquals("王建国", shownName(video));
        doctor("acceptCall", "");
        waitFor(() -> video.findViewById(R.id.btn_hangup) != null);
        // The name is checked again because the call view replaces the launch view after
        // acceptance.
        assertEquals("王建国", shownName(video));
        // the doctor's engine joins the room and hears the patient's microphone go off and on
        List<String> heard = new ArrayList<>();
        SelmeLixBridge doctorEngine = new SelmeLixBridge();
        doctorEngine.setEngineHandler(new SelmeLixEvHandlerJNIImpl(new ISelmeLixEvHandler() {
            @Override public void onUserAudioStart(int uid) { heard.add("on"); }
            @Override public void onUserAudioStop(int uid) { heard.add("off"); }
        }));
        // The room key exists only once the doctor has accepted, so the doctor's engine joins
        // after that.
        String room = WYAVChatEngine.getInstance().getmSession().getRoomKey();
        // The doctor joins with its own id, and its handler hears the patient's microphone already
        // on, which is the first "on".
        doctorEngine.joinRoom(room, "", 0, DOCTOR, new JSONObject().put("uid", DOCTOR).toString());
        video.findViewById(R.id.btn_mute).performClick();
        assertTrue(video.findViewById(R.id.btn_mute).isSelected());
        video.findViewById(R.id.btn_mute).performClick();
        // Idling lets the queued engine events reach the handler before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Joining gives "on", the first click mutes ("off") and the second unmutes ("on").
        assertEquals(Arrays.asList("on", "off", "on"), heard);
        // Two switches go front to back and back again. Each leaves one "切换摄像头_true" trace,
        // counted as 2 below.
        video.findViewById(R.id.btn_switch_camera).performClick();
        video.findViewById(R.id.btn_switch_camera).performClick();
        video.findViewById(R.id.btn_hangup).performClick();
        waitFor(video::isFinishing);
        assertTrue(video.isFinishing());
        TraceMonitor.sendUploadBroadcast(); // the trace timer's tick
        // Robolectric records started services without running them, so TraceService is built and
        // started by hand.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(TraceService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildService(TraceService.class, upload).create().startCommand(0, 1);
        waitFor(() -> VideoHandlers.traces().stream().anyMatch(t -> "SDK.endCall".equals(t.optString("operateName"))));
        // waitFor does not fail on timeout, so the condition is asserted after it.
        assertTrue(VideoHandlers.traces().stream().anyMatch(t -> "SDK.endCall".equals(t.optString("operateName"))));
        assertEquals(2, VideoHandlers.traces().stream().filter(t -> "切换摄像头_true".equals(t.optString("message")))
                .count());

        // voice: accepted, the call view without the camera switch
        Activity voice = call("voice", WYVideoKitAudioNewLaunchActivity.class);
        doctor("acceptCall", "");
        waitFor(() -> voice.findViewById(R.id.btn_hangup) != null);
        assertEquals(View.GONE, voice.findViewById(R.id.btn_switch_camera).getVisibility());
        voice.findViewById(R.id.btn_hangup).performClick();
        waitFor(voice::isFinishing);
        assertTrue(voice.isFinishing());

        // the doctor refuses
        Activity refused = call("video", WYVideoKitVideoNewUILaunchActivity.class);
        doctor("rejectCall", "reject");
        waitFor(refused::isFinishing);
        assertTrue(refused.isFinishing());
        assertEquals("对方已拒绝， 请稍后回拨", lastToast());
        // Running past the check keeps its toast from landing during the next case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // its online check still runs

        // the doctor doesn't answer: offline after 10 s, the call ends after a minute
        Activity unanswered = call("video", WYVideoKitVideoNewUILaunchActivity.class);
        // The offline toast needs 10 s of looper time; the 50 s below make it a minute, after
        // which the call ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> app.getString(R.string.wy_video_kit_voice_user_is_offonline).equals(lastToast()));
        assertEquals(app.getString(R.string.wy_video_kit_voice_user_is_offonline), lastToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        waitFor(unanswered::isFinishing);
        assertEquals("对方无应答,已取消", lastToast());

        // the doctor calls: the receive screen, accepted, shows the doctor's name on the call view
        doctor("createCall", new JSONObject().put("sid", DOCTOR).put("rid", "13800000021").put("provider", "scc")
                .put("bizId", "c2").put("bizType", "consult").put("model", "video"));
        // One-element array so the lambda can hand the intent out.
        Intent[] incoming = new Intent[1];
        // The incoming call starts its screen from the application, not from the page.
        waitFor(() -> (incoming[0] = shadowOf(app).getNextStartedActivity()) != null);
        Activity received = Robolectric.buildActivity(WYVideoKitVideoNewUIReceiveActivity.class, incoming[0]).setup().get();
        received.findViewById(R.id.btn_accept).performClick();
        waitFor(() -> received.findViewById(R.id.btn_hangup) != null);
        assertEquals("王建国", shownName(received));
        received.findViewById(R.id.btn_hangup).performClick();

        // without the camera permission no call starts
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        // Code 1003 comes with the permission toast and no started screen.
        assertEquals("{\"code\":1003}", ask("video"));
        assertEquals(app.getString(R.string.wy_video_kit_permission_denied), lastToast());
    }

    /** The page's call request; returns the launch screen it opens. */
    private Activity call(String type, Class<? extends Activity> screen) throws Exception {
        // Code 0 means the request was taken and a screen starts.
        assertEquals("{\"code\":0}", ask(type));
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    private String ask(String type) {
        String[] answer = new String[1];
        new WYAVCallHandler(page).handler("{\"type\":\"" + type + "\",\"doctorId\":\"" + DOCTOR + "\",\"bizId\":\"c1\","
                + "\"consultBizType\":\"consult\",\"consultType\":\"" + type + "\"}", new CallBackFunction() {
            @Override
            public void onCallBack(String data, int code, String message) {
                answer[0] = data;
            }
        });
        // The answer stays null if the handler has not called back by the time the main looper is
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    /** The doctor's app answers the current call through the messaging server. */
    private void doctor(String op, String action) throws Exception {
        // Reads the engine's current session, so this only works while a call is in progress.
        JSONObject data = new JSONObject().put("roomId", WYAVChatEngine.getInstance().getmSession().getRoomId());
        if (!action.isEmpty()) {
            data.put("action", action);
        }
        doctor(op, data);
    }

    /** The doctor's app sends the call step with its data through the messaging server. */
    private void doctor(String op, JSONObject data) throws Exception {
        // A fresh token for DOCTOR from the server's store, so the post goes out as the doctor.
        JSONObject body = new JSONObject().put("userId", DOCTOR).put("token", StandInServer.store().newToken(DOCTOR))
                .put("data", data.toString());
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/im/call/" + op).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // The server's reply must carry "f" true.
        assertTrue(new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getBoolean("f"));
    }

    /** The shown name field (the engine's video views hold hidden ones of the same id). */
    private static String shownName(Activity screen) {
        return shown(screen.getWindow().getDecorView()).getText().toString();
    }

    private static TextView shown(View view) {
        // isShown skips the hidden views with the same id. The search is depth first, and the
        // first shown match wins.
        if (view.getId() == R.id.tv_remote_name && view.isShown()) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // With no shown match, shownName fails with a NullPointerException.
        return null;
    }

    private static String lastToast() {
        // Fails with a NullPointerException if no toast has been shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 100 ms (about 10 s). Each round idles the main looper so work
        // posted from other threads runs.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
