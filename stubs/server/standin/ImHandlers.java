// Stand-in for the messaging (IM) server behind the SDK com.talriro.jupiter, as its core stand-in
// (stubs/jupiter-core JupiterCore) and its HTTP calls reach it: login with the app session's token,
// a queue of pushes per user that /im/poll hands out, chat sends and call signals forwarded to the
// peers' queues, the online check and the activity report, and the SDK's net-diagnosis reports
// (/monitor/log/upload). Replies are the core's own JSON, without the app's {"code":200,...} envelope
// and without the app's sign (the SDK signs with a public key).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImHandlers {
    /** System message types (WDSystemMessage.SystemMsgType): a server notice carries call signals. */
    public static final int SERVER_NOTICE = 16, USER_KICKED_OFF = 17, USER_TOKEN_EXPIRED = 21;
    private static final Map<String, List<JSONObject>> queues = new HashMap<>();
    private static final Map<String, JSONObject> online = new HashMap<>();
    private static final Map<String, JSONObject> calls = new HashMap<>();
    private static final List<JSONObject> netReports = new ArrayList<>();
    private static final AtomicLong nextId = new AtomicLong(1);
    private static volatile boolean stopped;

    static boolean owns(String path) {
        return path.startsWith("/im/") || path.startsWith("/api/user/") || path.startsWith("/api/group/")
                || path.startsWith("/monitor/");
    }

    static void registerAll() {
        synchronized (ImHandlers.class) {
            queues.clear();
            online.clear();
            calls.clear();
            netReports.clear();
        }
        stopped = false;
        // The core's login: the user id with the token that the app's login gave it.
        StandInServer.register("/im/login", ex -> {
            String user = imUser(ex);
            synchronized (ImHandlers.class) {
                online.put(user, new JSONObject().put("userId", user).put("appId", ex.body.optString("appId"))
                        .put("deviceId", ex.body.optString("deviceId")).put("status", "foreground"));
            }
            return result("0", "ok", true);
        });
        StandInServer.register("/im/logout", ex -> {
            String user = imUser(ex);
            synchronized (ImHandlers.class) {
                online.remove(user);
                queues.remove(user);
            }
            return result("0", "ok", true);
        });
        // The pushes waiting for the user, oldest first: {"list":[{"kind":"sys"|"chat","data":{...}}]}.
        StandInServer.register("/im/poll", ex -> {
            String user = imUser(ex);
            synchronized (ImHandlers.class) {
                List<JSONObject> queue = queues.remove(user);
                return new JSONObject().put("list", new JSONArray(queue == null ? new ArrayList<>() : queue));
            }
        });
        // A chat message to its receiver ("rid", or "toUserId" of a business message), sent as the
        // core pushes it: single chat with its module type, business messages as custom (type 5).
        StandInServer.register("/im/send", ex -> {
            String user = imUser(ex);
            JSONObject content = new JSONObject(ex.body.optString("content", "{}"));
            String to = content.optString("rid", content.optString("toUserId"));
            if (to.isEmpty()) {
                throw new StandInServer.Failure(400, "no receiver");
            }
            long msgId = nextId.getAndIncrement();
            content.put("sid", user).put("fromUserId", user).put("msgid", msgId).put("msgId", msgId)
                    .put("ts", System.currentTimeMillis());
            boolean biz = ex.body.optString("kind").startsWith("biz");
            int type = biz ? 5 : Math.max(1, ex.body.optInt("moduleType"));
            Object data = biz ? new JSONObject().put("list", new JSONArray().put(content)).toString() : content.toString();
            push(to, "chat", new JSONObject().put("msgId", msgId).put("msgType", type).put("data", data));
            return result("0", "ok", true).put("msgId", msgId);
        });
        // Call signalling: a call is kept by its room id; each step is a server notice with its video
        // notify type to the call's other members.
        String[][] ops = {{"createCall", "7100"}, {"createGroupCall", "7100"}, {"acceptCall", "7101"},
                {"joinCall", "7101"}, {"joinCallByRoomId", "7101"}, {"rejectCall", "7104"}, {"endCall", "7103"},
                {"videoMemberStatusNotice", "7301"}, {"videoNetStatusNotice", "7301"},
                {"audioVideoTransform", "7601"}, {"getCallInfo", ""}};
        for (String[] op : ops) {
            StandInServer.register("/im/call/" + op[0], ex -> call(ex, op[0], op[1]));
        }
        // The online check: those of the asking and the asked user that are logged in.
        StandInServer.register("/api/user/onlineUsers.json", ex -> {
            Set<String> users = new LinkedHashSet<>();
            users.add(apiUser(ex));
            users.add(ex.body.optString("userId"));
            JSONArray list = new JSONArray();
            synchronized (ImHandlers.class) {
                for (String u : users) {
                    if (online.containsKey(u)) {
                        list.put(online.get(u));
                    }
                }
            }
            return result("X000", "ok", true).put("flag", list.length() > 0 ? "用户上线" : "用户离线")
                    .put("onlineUsers", list);
        });
        StandInServer.register("/api/user/reportActivityState.json", ex -> {
            String user = apiUser(ex);
            synchronized (ImHandlers.class) {
                if (online.containsKey(user)) {
                    online.get(user).put("status", ex.body.optString("status"));
                }
            }
            return result("0", "ok", true);
        });
        // The SDK's net-diagnosis report: its file (Base64) is kept with its text; code "0" lets the
        // SDK delete its copy.
        StandInServer.register("/monitor/log/upload", ex -> {
            if (ex.body.optString("userId").isEmpty() || ex.body.optString("file").isEmpty()) {
                throw new StandInServer.Failure(400, "no user or file");
            }
            byte[] file = Base64.getDecoder().decode(ex.body.getString("file"));
            JSONObject report = new JSONObject(ex.rawBody).put("text", new String(file, StandardCharsets.UTF_8));
            synchronized (ImHandlers.class) {
                netReports.add(report);
            }
            return result("0", "ok", true);
        });
        // A group is a call's members here.
        StandInServer.register("/api/group/getGroupInfo.json", ex -> {
            apiUser(ex);
            JSONObject call;
            synchronized (ImHandlers.class) {
                call = calls.get(ex.body.optString("groupId"));
            }
            return call == null ? new JSONObject().put("f", false).put("msg", "no such group")
                    : new JSONObject().put("f", true).put("groupId", call.get("roomId")).put("members", call.get("members"));
        });
    }

    /** Stops (true) or starts again the messaging service: while stopped every core call fails. */
    public static void setStopped(boolean stop) {
        stopped = stop;
        StandInServer.log("messaging " + (stop ? "stopped" : "started"));
    }

    /** The net-diagnosis reports uploaded so far, oldest first, each with its file's text ("text"). */
    public static List<JSONObject> netReports() {
        synchronized (ImHandlers.class) {
            return new ArrayList<>(netReports);
        }
    }

    /** Queues a system message of the type (see the constants) with its data text for the user. */
    public static void pushSystemMessage(String userId, int msgType, String data) throws Exception {
        push(userId, "sys", new JSONObject().put("msgId", nextId.getAndIncrement()).put("msgType", msgType)
                .put("data", data));
        StandInServer.log("im system message " + msgType + " to " + userId);
    }

    static JSONObject result(String code, String msg, boolean success) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("success", success);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object call(Exchange ex, String op, String notice) throws Exception {
        String user = imUser(ex);
        String data = ex.body.optString("data");
        JSONObject call;
        synchronized (ImHandlers.class) {
            if (op.startsWith("create")) {
                // the room as the server makes it: its engine (scc, the one here), type and key, the
                // caller as master and the callee and the given members as slaves
                long roomId = nextId.getAndIncrement();
                call = new JSONObject(data).put("roomId", roomId).put("creator", user).put("provider", "scc")
                        .put("roomType", op.equals("createGroupCall") ? "multi" : "p2p").put("enterInfo", "room-" + roomId);
                Map<String, JSONObject> members = new java.util.LinkedHashMap<>();
                members.put(user, new JSONObject().put("uid", user).put("role", "master")
                        .put("name", nameOf(ex.store, user)));
                JSONArray given = call.optJSONArray("members");
                for (int i = -1; i < (given == null ? 0 : given.length()); i++) {
                    JSONObject m = i < 0 ? new JSONObject().put("uid", call.optString("rid")) : given.getJSONObject(i);
                    if (!m.optString("uid").isEmpty() && !members.containsKey(m.optString("uid"))) {
                        members.put(m.optString("uid"), m.put("role", m.optString("role", "slave"))
                                .put("name", m.optString("name", nameOf(ex.store, m.optString("uid")))));
                    }
                }
                call.put("members", new JSONArray(members.values()));
                calls.put(call.getString("roomId"), call);
            } else {
                JSONObject arg = data.startsWith("{") ? new JSONObject(data) : null;
                call = calls.get(arg == null ? data : arg.optString("roomId", arg.optString("groupId")));
            }
        }
        if (call == null) {
            return result("404", "no such call", false).put("f", false);
        }
        call.put("ts", System.currentTimeMillis());
        if (op.equals("rejectCall") && "p2p".equals(call.optString("roomType"))) {
            notice = "7102"; // a refused or cancelled 1:1 invitation closes it for the other side
        }
        if (!notice.isEmpty()) {
            JSONArray members = call.getJSONArray("members");
            // who did it, and a refusal's action ("reject", "cancel", "busy") as its code
            JSONObject msg = new JSONObject(call.toString()).put("operator", user).put("jid", user);
            JSONObject arg = data.startsWith("{") ? new JSONObject(data) : new JSONObject();
            if (arg.has("action")) {
                msg.put("action", arg.getString("action")).put("code", arg.getString("action"));
            }
            for (int i = 0; i < members.length(); i++) {
                String uid = members.getJSONObject(i).getString("uid");
                if (!uid.equals(user)) {
                    pushSystemMessage(uid, SERVER_NOTICE, new JSONObject()
                            .put("msgType", Integer.parseInt(notice)).put("messageId", nextId.getAndIncrement())
                            .put("msg", msg.toString()).toString());
                }
            }
        }
        return new JSONObject(call.toString()).put("f", true).put("code", "0").put("success", true);
    }

    private static void push(String userId, String kind, JSONObject data) throws Exception {
        synchronized (ImHandlers.class) {
            queues.computeIfAbsent(userId, u -> new ArrayList<>()).add(new JSONObject().put("kind", kind).put("data", data));
        }
    }

    /** A member's name as the server knows it: a doctor's name (data file "doctors"), else the user's nickname. */
    private static String nameOf(Store store, String uid) throws Exception {
        try {
            return ConsultHandlers.doctor(store, uid).optString("doctorName");
        } catch (StandInServer.Failure notADoctor) {
            // a user of the app
        }
        synchronized (store) {
            for (JSONObject row : store.table("users")) {
                if (uid.equals(row.optString("user"))) {
                    return row.optString("nickName");
                }
            }
        }
        return "";
    }

    /** The core's user: its id must be the one that the app login gave its token to. */
    private static String imUser(Exchange ex) throws StandInServer.Failure {
        if (stopped) {
            throw new StandInServer.Failure(503, "messaging server stopped");
        }
        String user = ex.body.optString("userId");
        if (user.isEmpty() || !user.equals(ex.store.phoneOf(ex.body.optString("token")))) {
            throw new StandInServer.Failure(401, "token invalid");
        }
        return user;
    }

    /** The SDK's HTTP calls carry the token in "authentication". */
    private static String apiUser(Exchange ex) throws StandInServer.Failure {
        String user = ex.store.phoneOf(ex.header("authentication"));
        if (user == null) {
            throw new StandInServer.Failure(401, "token invalid");
        }
        return user;
    }
}
