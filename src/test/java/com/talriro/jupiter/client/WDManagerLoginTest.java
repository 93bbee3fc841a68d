package com.talriro.jupiter.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.response.LoginResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

/** Logs in to messaging through WDManager and the :push service; a kicked-off push reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class WDManagerLoginTest {
    private final ConcurrentLinkedQueue<String> pushes = new ConcurrentLinkedQueue<>();
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void loginThenSystemMessageReachesListener() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/im/login", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean ok = body.contains("\"userId\":\"u1\"") && body.contains("\"token\":\"tok-1\"");
            reply(ex, ok ? "{\"code\":\"0\",\"msg\":\"ok\",\"success\":true}" : "{\"code\":\"401\",\"msg\":\"bad token\",\"success\":false}");
        });
        server.createContext("/im/poll", ex -> {
            String p = pushes.poll();
            reply(ex, "{\"list\":[" + (p == null ? "" : p) + "]}");
        });
        server.start();

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WDService.class),
                Robolectric.setupService(WDService.class).onBind(null));
        WDCustomConfiguration config = new WDCustomConfiguration();
        config.application = app;
        config.appId = "app";
        config.appKey = "key";
        config.ip = "127.0.0.1";
        config.port = server.getAddress().getPort();
        WDManager.getInstance().init(config);
        shadowOf(Looper.getMainLooper()).idle();

        List<WDSystemMessage> received = new ArrayList<>();
        WDManager.getInstance().addSystemMessageListener(received::add);
        LoginResponse[] login = new LoginResponse[1];
        WDManager.getInstance().login("u1", "tok-1", false, new ModuleCallBack<LoginResponse>() {
            @Override
            public void onModuleCallBackSuccess(LoginResponse result) {
                login[0] = result;
            }

            @Override
            public void onModuleCallBackFailed(int errCode, String errMsg) {
            }
        });
        waitFor(() -> login[0] != null);
        assertTrue(login[0].success);
        assertEquals("u1", WDManager.getInstance().getCurrentUserId());

        pushes.add("{\"kind\":\"sys\",\"data\":{\"msgId\":1,\"msgType\":17,\"data\":\"kicked\"}}");
        waitFor(() -> !received.isEmpty());
        assertEquals(WDSystemMessage.SystemMsgType.UserKickedOff, received.get(0).getSystemMsgType());
        assertEquals("kicked", received.get(0).getContent());
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, String json) throws java.io.IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
