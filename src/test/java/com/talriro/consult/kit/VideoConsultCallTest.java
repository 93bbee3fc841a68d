package com.talriro.consult.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lorlerio.basesdk.base.user.UserData;
import com.lorlerio.basesdk.base.user.UserDataManager;
import com.lorlerio.weiyihealth.jupiter.JupiterManager;
import com.sun.net.httpserver.HttpServer;
import com.talriro.consult.kit.bridge.WYAVCallHandler;
import com.talriro.consult.kit.video.video.WYVideoKitVideoNewUILaunchActivity;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.core.WDService;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.tellerel.ydjk.application.MainProcessInitializer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

/**
 * A video consultation started from the consultation page's bridge call opens the launch screen; the
 * doctor's acceptance (a 7101 server notice over messaging) joins the room on the engine stand-in and
 * shows the call view; hanging up ends the call.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoConsultCallTest {
    private final ConcurrentLinkedQueue<String> pushes = new ConcurrentLinkedQueue<>();
    private HttpServer im;

    @After
    public void stop() {
        im.stop(0);
    }

    @Test
    public void consultCallIsAcceptedJoinsRoomAndHangsUp() throws Exception {
        // the messaging server: login, the pushes waiting for the user, call signalling
        im = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        im.createContext("/im/", ex -> {
            String path = ex.getRequestURI().getPath();
            String reply = "{\"code\":\"0\",\"msg\":\"ok\",\"success\":true}";
            try {
                if (path.equals("/im/poll")) {
                    String p = pushes.poll();
                    reply = "{\"list\":[" + (p == null ? "" : p) + "]}";
                } else if (path.equals("/im/call/createCall")) {
                    JSONObject body = new JSONObject(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    reply = room(new JSONObject(body.getString("data"))).toString();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            byte[] b = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        });
        im.start();
        System.setProperty("app.server", "http://127.0.0.1:" + im.getAddress().getPort());

        Application app = RuntimeEnvironment.getApplication();
        MainProcessInitializer init = new MainProcessInitializer(app);
        init.initProcess();
        init.initSdks();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WDService.class),
                Robolectric.setupService(WDService.class).onBind(null));
        UserData user = UserDataManager.getInstance().getUserData();
        user.setUserId("13800000021");
        user.setToken("tok-21");
        UserDataManager.getInstance().save();
        JupiterManager.login();
        waitFor(() -> WDManager.getInstance().getCurrentChannelStatus() == ChannelStatus.LOGINED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the consultation page asks for the video call
        Activity page = Robolectric.setupActivity(Activity.class);
        String[] answer = new String[1];
        new WYAVCallHandler(page).handler("{\"type\":\"video\",\"doctorId\":\"d7\",\"bizId\":\"c1\","
                + "\"consultBizType\":\"consult\",\"consultType\":\"video\"}", new CallBackFunction() {
            @Override
            public void onCallBack(String data, int code, String message) {
                answer[0] = data;
            }
        });
        assertEquals("{\"code\":0}", answer[0]);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(WYVideoKitVideoNewUILaunchActivity.class.getName(), started[0].getComponent().getClassName());
        ActivityController<WYVideoKitVideoNewUILaunchActivity> launch =
                Robolectric.buildActivity(WYVideoKitVideoNewUILaunchActivity.class, started[0]).setup();
        assertNotNull(launch.get().findViewById(R.id.iv_video_cancel));

        // the doctor accepts: the server's notice 7101 for the room
        JSONObject notice = new JSONObject().put("msgType", 7101).put("messageId", 2)
                .put("msg", room(new JSONObject()).toString());
        pushes.add(new JSONObject().put("kind", "sys").put("data", new JSONObject().put("msgId", 2)
                .put("msgType", 16).put("data", notice.toString())).toString());
        waitFor(() -> launch.get().findViewById(R.id.btn_hangup) != null);
        assertNotNull(launch.get().findViewById(R.id.btn_hangup));

        launch.get().findViewById(R.id.btn_hangup).performClick();
        waitFor(() -> launch.get().isFinishing());
        assertTrue(launch.get().isFinishing());
    }

    /** The call room 1001 as the server gives it: the caller (master) and the doctor. */
    private static JSONObject room(JSONObject call) throws Exception {
        return call.put("roomId", 1001).put("provider", "scc").put("roomType", "p2p").put("model", "video")
                .put("bizType", "consult").put("subBizType", "video").put("enterInfo", "room-1001")
                .put("serverConfig", new JSONObject()).put("members", new JSONArray()
                        .put(new JSONObject().put("uid", "13800000021").put("role", "master"))
                        .put(new JSONObject().put("uid", "d7").put("name", "Dr. Lin").put("role", "slave")));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
