// Stand-in for the messaging core libjupiter.so (with libstlport_shared.so), which can't be had:
// answers the _native classes' calls as the core would, over HTTP to the stand-in server at the
// configured ip:port instead of the core's own long connection. Written from the Java callers.
package com.talriro.jupiter.nativestandin;

import com.talriro.jupiter.ICallBack;
import com.talriro.jupiter.callback.OnChannelStatusChangeListener;
import com.talriro.jupiter.callback.OnChatMsgListener;
import com.talriro.jupiter.callback.OnSysMsgListener;
import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.local.SdkHelperListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Server calls (all JSON, with the user's id and token): POST /im/login, /im/logout, /im/send,
 * /im/call/{op}, /im/poll (pushes waiting for the user:
 * {"list":[{"kind":"sys"|"chat"|"room","data":{msgId,msgType,data}}]}).
 * The core has no room listener of its own: room messages come through its chat listener.
 */
public final class JupiterCore {
    // channel status values (constant.ChannelStatus)
    private static final int CONNECTING = 1, LOGINED = 4, UNKNOW = 0;
    private static final long POLL_MS = 300;

    static WDConfigInner config;
    static OnChatMsgListener chatListener;
    static OnSysMsgListener sysListener;
    static OnChannelStatusChangeListener channelListener;
    static SdkHelperListener sdkHelper;
    static String userId;
    static String token;
    static boolean foreground = true;
    static int networkType;
    private static volatile Thread poller;
    private static final Map<Integer, JSONObject> created = new HashMap<>();
    private static int nextLocalId = 1;
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "jupiter-core");
        t.setDaemon(true);
        return t;
    });

    private JupiterCore() {
    }

    static void init(WDConfigInner c) {
        config = c;
    }

    static void unInit() {
        stopPolling();
        config = null;
    }

    static void setLoginInfo(String user, String kwd) {
        userId = user;
        token = kwd;
    }

    /** Log in as user with its token; the reply is {code,msg,detail,success} (LoginResponse). */
    static void login(String user, String kwd, ICallBack callBack) {
        setLoginInfo(user, kwd);
        worker.execute(() -> {
            status(CONNECTING);
            JSONObject body = new JSONObject();
            put(body, "userId", user);
            put(body, "token", kwd);
            put(body, "appId", config == null ? null : config.appId);
            put(body, "deviceId", config == null ? null : config.deviceId);
            String reply = post("/im/login", body);
            JSONObject r = parse(reply);
            boolean ok = r != null && r.optBoolean("success", "0".equals(r.optString("code")));
            JSONObject result = new JSONObject();
            put(result, "code", r == null ? "-1" : r.optString("code", ok ? "0" : "-1"));
            put(result, "msg", r == null ? "connect failed" : r.optString("msg"));
            put(result, "detail", r == null ? "" : r.optString("detail"));
            put(result, "success", ok);
            if (ok) {
                status(LOGINED);
                startPolling();
            } else {
                status(UNKNOW);
                // as the core does when it can't connect or log in: the app's net-status hook diagnoses
                if (sdkHelper != null) {
                    sdkHelper.checkNetStatus();
                }
            }
            reply(callBack, result.toString());
        });
    }

    static void logout(ICallBack callBack) {
        stopPolling();
        final String user = userId, kwd = token;
        userId = null;
        token = null;
        worker.execute(() -> {
            JSONObject body = new JSONObject();
            put(body, "userId", user);
            put(body, "token", kwd);
            String reply = post("/im/logout", body);
            status(UNKNOW);
            reply(callBack, reply != null ? reply : "{\"code\":\"-1\",\"msg\":\"connect failed\",\"success\":false}");
        });
    }

    /** A send of kind chat/biz/bizCustom/room; the server's reply goes to the callback. */
    static void send(String kind, int moduleType, String content, ICallBack callBack) {
        JSONObject body = auth();
        put(body, "kind", kind);
        put(body, "moduleType", moduleType);
        put(body, "content", content);
        worker.execute(() -> reply(callBack, orFailure(post("/im/send", body))));
    }

    static synchronized int createMessage(int moduleType, String content) {
        int id = nextLocalId++;
        JSONObject m = new JSONObject();
        put(m, "moduleType", moduleType);
        put(m, "content", content);
        created.put(id, m);
        return id;
    }

    static synchronized String getMessage(int moduleType, int id) {
        JSONObject m = created.get(id);
        return m == null ? null : m.optString("content");
    }

    static synchronized int updateMessage(int moduleType, int id, String content) {
        JSONObject m = created.get(id);
        if (m == null) {
            return 0;
        }
        put(m, "content", content);
        return id;
    }

    static void sendCreatedMessage(int moduleType, int id, ICallBack callBack) {
        String content = getMessage(moduleType, id);
        if (content == null) {
            reply(callBack, "{\"code\":\"-1\",\"msg\":\"no such message\",\"success\":false}");
            return;
        }
        send("chat", moduleType, content, callBack);
    }

    /** Call signalling: op is the _native method name, data its argument. */
    static void call(String op, String data, ICallBack callBack) {
        JSONObject body = auth();
        put(body, "data", data);
        worker.execute(() -> reply(callBack, orFailure(post("/im/call/" + op, body))));
    }

    private static JSONObject auth() {
        JSONObject body = new JSONObject();
        put(body, "userId", userId);
        put(body, "token", token);
        return body;
    }

    private static void startPolling() {
        stopPolling();
        Thread t = new Thread(JupiterCore::pollLoop, "jupiter-core-poll");
        t.setDaemon(true);
        poller = t;
        t.start();
    }

    private static void stopPolling() {
        Thread t = poller;
        poller = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private static void pollLoop() {
        while (poller == Thread.currentThread()) {
            try {
                String reply = post("/im/poll", auth());
                JSONObject r = parse(reply);
                JSONArray list = r == null ? null : r.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    deliver(list.optJSONObject(i));
                }
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static void deliver(JSONObject push) {
        if (push == null) {
            return;
        }
        Object data = push.opt("data");
        String text = data == null ? "" : data.toString();
        if ("chat".equals(push.optString("kind")) || "room".equals(push.optString("kind"))) {
            if (chatListener != null) {
                chatListener.onMessageReceived(text);
            }
        } else if (sysListener != null) {
            sysListener.onSystemMessageReceived(text);
        }
    }

    private static void status(int value) {
        if (channelListener != null) {
            channelListener.onChannelStatus(value, System.currentTimeMillis());
        }
    }

    private static void reply(ICallBack callBack, String result) {
        if (callBack == null) {
            return;
        }
        try {
            callBack.callback(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String orFailure(String reply) {
        return reply != null ? reply : "{\"code\":\"-1\",\"msg\":\"connect failed\",\"success\":false}";
    }

    private static String base() {
        return config == null ? null : "http://" + config.ip + ":" + config.port;
    }

    private static String post(String path, JSONObject body) {
        return http("POST", path, body.toString());
    }

    private static String http(String method, String path, String body) {
        String base = base();
        if (base == null) {
            return null;
        }
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(base + path).openConnection();
            c.setRequestMethod(method);
            c.setConnectTimeout(config.timeout > 0 ? config.timeout : 15000);
            c.setReadTimeout(30000);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static JSONObject parse(String s) {
        try {
            return s == null ? null : new JSONObject(s);
        } catch (Exception e) {
            return null;
        }
    }

    private static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v);
        } catch (Exception ignored) {
        }
    }
}
