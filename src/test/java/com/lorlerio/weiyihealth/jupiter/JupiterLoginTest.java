/*
 * Drives one messaging session under Robolectric. It starts StandInServer, initialises the app
 * against it, binds the push service and stores a signed-in user, then logs in and waits for
 * LOGINED. It checks that the online query lists the user. A second user's createCall, posted over
 * HTTP, must arrive as a ServerNotice, and a pushed kicked-off message must clear the token and
 * the current user id. waitFor idles the main looper while polling because the callbacks are
 * delivered there.
 */
package com.lorlerio.weiyihealth.jupiter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.lorlerio.basesdk.base.user.UserData;
import com.lorlerio.basesdk.base.user.UserDataManager;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.jupiter.constant.ChannelStatus;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.response.OnlineUserResponse;
import com.tellerel.ydjk.application.MainProcessInitializer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ImHandlers;
import standin.StandInServer;

/**
 * The app's login logs in to messaging on the stand-in server; the online check answers from it, a
 * call signal from another user and a kicked-off system message reach the listeners, and the
 * kick-off ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class JupiterLoginTest {
    @Test
    public void appLoginLogsInToMessagingAndKickOffLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String server = StandInServer.start();
        // The property has to be set before initProcess so the app is configured for this server.
        System.setProperty("app.server", server);
        new MainProcessInitializer(app).initProcess();
        String phone = "13800000017";
        // The bind and sign-in come before JupiterManager.login; the later check expects the
        // messaging user id to equal this phone.
        bindPushServiceAndSignIn(app, phone);

        JupiterManager.login();
        // System messages are collected in arrival order; the assertions read index 0 for the call
        // notice and index 1 for the kick-off.
        List<WDSystemMessage> received = new ArrayList<>();
        WDManager.getInstance().addSystemMessageListener(received::add);
        waitFor(() -> WDManager.getInstance().getCurrentChannelStatus() == ChannelStatus.LOGINED);
        assertEquals(phone, WDManager.getInstance().getCurrentUserId());

        // A one-element array is a writable holder for the anonymous callback, since captured
        // locals must be effectively final.
        OnlineUserResponse[] online = new OnlineUserResponse[1];
        // The phone is passed as a numeric user id. Failures are ignored, so a failed query shows
        // only as waitFor timing out and online[0] staying null, which makes the next line throw.
        WDManager.getInstance().getUserIsOnlineFromHttp(Long.valueOf(phone), "", "", new ModuleCallBack<OnlineUserResponse>() {
            @Override
            public void onModuleCallBackSuccess(OnlineUserResponse result) {
                online[0] = result;
            }

            @Override
            public void onModuleCallBackFailed(int errCode, String errMsg) {
            }
        });
        waitFor(() -> online[0] != null);
        assertTrue(online[0].success);
        assertTrue(online[0].onlineUsers.stream().anyMatch(u -> phone.equals(u.userId)));

        // a call that another user's app creates reaches this user as a server notice (incoming call)
        String doctor = "13800000018";
        // The body uses the caller's own server-issued token; its data field is JSON serialised to
        // a string naming sender sid and receiver rid.
        JSONObject call = new JSONObject().put("userId", doctor).put("token", StandInServer.store().newToken(doctor))
                .put("data", new JSONObject().put("sid", doctor).put("rid", phone).put("provider", "scc").toString());
        HttpURLConnection c = (HttpURLConnection) new URL(server + "/im/call/createCall").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(call.toString().getBytes(StandardCharsets.UTF_8));
        // setDoOutput makes this a POST, and reading the response completes it; a positive roomId
        // shows the server created the call.
        assertTrue(new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getLong("roomId") > 0);
        waitFor(() -> !received.isEmpty());
        assertEquals(WDSystemMessage.SystemMsgType.ServerNotice, received.get(0).getSystemMsgType());
        // The notice content is itself JSON carrying the server's msgType.
        assertEquals(7100, new JSONObject(received.get(0).getContent()).getInt("msgType"));

        ImHandlers.pushSystemMessage(phone, ImHandlers.USER_KICKED_OFF, "kicked");
        // Waits for both the second message and the cleared token, since either may happen first.
        waitFor(() -> received.size() > 1 && UserDataManager.getInstance().getUserData().getToken() == null);
        assertEquals(WDSystemMessage.SystemMsgType.UserKickedOff, received.get(1).getSystemMsgType());
        assertNull(UserDataManager.getInstance().getUserData().getToken());
        assertEquals("", WDManager.getInstance().getCurrentUserId());
    }

    /**
     * The :push service bound as the system would, and the user signed in as the login screen leaves
     * it (LoginSmsActivity.saveLoginInfo).
     */
    public static void bindPushServiceAndSignIn(Application app, String phone) {
        // Robolectric answers any bindService for WDService's component with the binder of an
        // in-process instance, so the app's bind connects without a separate process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WDService.class),
                Robolectric.setupService(WDService.class).onBind(null));
        UserData user = UserDataManager.getInstance().getUserData();
        user.setUserId(phone);
        // The token comes from the server's own store, so the server accepts this user's later
        // requests.
        user.setToken(StandInServer.store().newToken(phone));
        UserDataManager.getInstance().save();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of a 100 ms sleep and a main-looper idle, about 10 s. It returns
        // silently on timeout and leaves the caller's assertion to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
