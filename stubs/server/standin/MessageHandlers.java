// Stand-in for the app's backend (stubs/server): the message centre. Each user's messages are rows of
// table "messages" with their read state (readStatue 0 unread, 1 read); a new user gets the data file's
// "welcomeMessages", and the types come from its "messageTypes". push() adds a message and sends it
// through the JPush stand-in to the user's alias, as the backend's push would.
package standin;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.PushChannel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageHandlers {
    private static final AtomicInteger nextId = new AtomicInteger(1000);

    static void registerAll() throws Exception {
        // Types that hold messages for the user, with the unread count and the latest message.
        StandInServer.register("/app/message/v1.0.0/type_list", ex -> {
            String user = ex.requireUser();
            JSONArray list = new JSONArray();
            JSONArray types = ex.store.data.optJSONArray("messageTypes");
            for (int t = 0; types != null && t < types.length(); t++) {
                JSONObject type = types.getJSONObject(t);
                List<JSONObject> rows = messages(ex.store, user, type.getString("sysPMType"), -1);
                if (rows.isEmpty()) {
                    continue;
                }
                int unread = 0;
                for (JSONObject row : rows) {
                    unread += row.getInt("readStatue") == 0 ? 1 : 0;
                }
                list.put(new JSONObject(type.toString()).put("unreadMessageCount", unread)
                        .put("latestMessageContent", rows.get(0).getString("content"))
                        .put("latestMessageTime", rows.get(0).getString("createTime")));
            }
            return list;
        });
        // One page of the user's messages, newest first; "businessTypeIn" (types, empty = all) and
        // "readStatue" filter.
        StandInServer.register("/app/message/v1.0.0/unread_list", ex -> {
            String user = ex.requireUser();
            JSONArray typesIn = ex.body.optJSONArray("businessTypeIn");
            Set<String> types = new HashSet<>();
            for (int i = 0; typesIn != null && i < typesIn.length(); i++) {
                if (!typesIn.isNull(i) && !typesIn.optString(i).isEmpty()) {
                    types.add(typesIn.optString(i));
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : messages(ex.store, user, null, ex.body.optInt("readStatue", -1))) {
                if (types.isEmpty() || types.contains(row.getString("sysPMType"))) {
                    rows.add(row);
                }
            }
            int size = Math.max(1, ex.body.optInt("pageSize", 20));
            int from = Math.max(0, ex.body.optInt("pageNum", 1) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(rows.size(), from + size); i++) {
                page.put(rows.get(i));
            }
            return new JSONObject().put("resultData", page).put("pagination", new JSONObject()
                    .put("nextPage", from + size < rows.size()).put("totalCount", rows.size()));
        });
        StandInServer.register("/app/message/v1.0.0/mark_read", ex -> {
            JSONObject row = find(ex.store, ex.requireUser(), ex.body.optString("id"));
            if (row == null) {
                throw new StandInServer.Failure(404, "消息不存在");
            }
            synchronized (ex.store) {
                row.put("readStatue", 1);
            }
            return 1;
        });
        // All of the user's messages read; the v1.0.1 path ends in the type, whose messages alone are
        // marked.
        StandInServer.register("/message/private_message/v1.0.0/allRead", ex -> markAll(ex, null));
        JSONArray types = StandInServer.store().data.optJSONArray("messageTypes");
        for (int t = 0; types != null && t < types.length(); t++) {
            final String type = types.getJSONObject(t).getString("sysPMType");
            StandInServer.register("/message/private_message/v1.0.1/allRead/" + type, ex -> markAll(ex, type));
        }
    }

    /** The push alias of a user (the user info that login returns carries it as "alias"). */
    public static String alias(String phone) {
        return "u" + phone;
    }

    /**
     * Adds an unread message of the type for the user and pushes it to the user's alias; returns the
     * message.
     */
    public static JSONObject push(String phone, String type, String title, String content, String linkUrl)
            throws Exception {
        Store store = StandInServer.store();
        JSONObject row = add(store, phone, type, title, content, linkUrl);
        NotificationMessage message = new NotificationMessage();
        message.msgId = row.getString("id");
        message.notificationId = Integer.parseInt(message.msgId);
        message.notificationTitle = title;
        message.notificationContent = content;
        message.notificationExtras = new JSONObject().put("tagUrl", linkUrl).put("internalMessageId", message.msgId)
                .toString();
        boolean reached = PushChannel.pushNotification(alias(phone), message);
        StandInServer.log("push " + message.msgId + " to " + alias(phone) + (reached ? "" : " (no device)"));
        return row;
    }

    private static Object markAll(Exchange ex, String type) throws Exception {
        synchronized (ex.store) {
            for (JSONObject row : messages(ex.store, ex.requireUser(), type, 0)) {
                row.put("readStatue", 1);
            }
        }
        return 1;
    }

    /** The user's messages of a type (null: all) and read state (-1: any), newest first. */
    private static List<JSONObject> messages(Store store, String user, String type, int readStatue)
            throws Exception {
        seed(store, user);
        List<JSONObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JSONObject row : store.table("messages")) {
                if (row.getString("recipientRef").equals(user)
                        && (type == null || type.equals(row.getString("sysPMType")))
                        && (readStatue == -1 || readStatue == row.getInt("readStatue"))) {
                    rows.add(0, row);
                }
            }
        }
        return rows;
    }

    private static JSONObject find(Store store, String user, String id) throws Exception {
        for (JSONObject row : messages(store, user, null, -1)) {
            if (row.getString("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static void seed(Store store, String user) throws Exception {
        synchronized (store) {
            for (JSONObject done : store.table("messageUsers")) {
                if (done.getString("user").equals(user)) {
                    return;
                }
            }
            store.add("messageUsers", new JSONObject().put("user", user));
        }
        JSONArray welcome = store.data.optJSONArray("welcomeMessages");
        for (int i = 0; welcome != null && i < welcome.length(); i++) {
            JSONObject m = welcome.getJSONObject(i);
            add(store, user, m.getString("sysPMType"), m.getString("title"), m.getString("content"),
                    m.optString("linkUrl"));
        }
    }

    private static JSONObject add(Store store, String user, String type, String title, String content,
            String linkUrl) throws Exception {
        final JSONObject row = new JSONObject().put("id", String.valueOf(nextId.incrementAndGet()))
                .put("recipientRef", user).put("sysPMType", type).put("title", title).put("content", content)
                .put("linkUrl", linkUrl == null ? "" : linkUrl).put("readStatue", 0).put("deleteFlag", "0")
                .put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.add("messages", row);
        // The message's link: GetMessageUrlRequest appends the id to the message url path.
        StandInServer.register("/app/message/v1.0.0/get_url/" + row.getString("id"), ex -> {
            ex.requireUser();
            JSONArray routes = new JSONArray();
            if (!row.getString("linkUrl").isEmpty()) {
                routes.put(new JSONObject().put("routeType", "url").put("routeUrl", row.getString("linkUrl"))
                        .put("terminal", "user_benefit".equals(row.getString("sysPMType")) ? "Applet" : "H5"));
            }
            return new JSONObject(row.toString()).put("businessType", row.getString("sysPMType"))
                    .put("targetRouteArray", routes);
        });
        return row;
    }
}
