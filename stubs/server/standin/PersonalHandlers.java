// Stand-in for the app's backend (stubs/server): the settings screen (privacy switch, nickname,
// account cancellation), the family members kept per user in table "patients" (the rows the patient
// list serves), and whether the user owns a package (a row of table "benefits").
package standin;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class PersonalHandlers {
    private static final String PATIENT = "/app/user_patient/v1.0.1/";
    private static final String[] PATIENT_FIELDS = {"realName", "cardNo", "age", "sex", "phoneNo", "height",
            "weight", "relation", "relationName", "enableDefualt", "merchantCode"};

    static void registerAll() {
        // The server flips the user's privacy switch itself; the app sends no state.
        StandInServer.register("/app/user/v1.0.0/updatePrivacyAuth", ex -> {
            JSONObject user = user(ex);
            synchronized (ex.store) {
                user.put("switchStatus", user.optInt("switchStatus") == 1 ? 0 : 1);
            }
            return null;
        });
        StandInServer.register("/app/user/v1.0.0/update_user", ex -> {
            String nickName = ex.body.optString("nickName").trim();
            if (nickName.isEmpty() || nickName.length() > 12) {
                throw new StandInServer.Failure(400, "昵称为1到12个字");
            }
            JSONObject user = user(ex);
            synchronized (ex.store) {
                user.put("nickName", nickName);
            }
            return 1;
        });
        // Cancelling drops the user's rows and the token the request came with.
        StandInServer.register("/app/user/v1.0.0/cancel", ex -> {
            String phone = ex.requireUser();
            for (String table : new String[]{"users", "patients", "benefits", "messages"}) {
                synchronized (ex.store) {
                    ex.store.table(table).removeIf(row -> phone.equals(row.optString("user"))
                            || phone.equals(row.optString("recipientRef")));
                }
            }
            ex.store.dropToken(ex.header("X-user-token"));
            return 1;
        });
        StandInServer.register(PATIENT + "add", ex -> {
            String phone = ex.requireUser();
            String id = UUID.randomUUID().toString().replace("-", "");
            JSONObject row = new JSONObject().put("user", phone).put("id", id).put("userRef", phone)
                    .put("extPatientId", "EP" + id.substring(0, 12));
            fill(ex, phone, row);
            ex.store.add("patients", row);
            return 1;
        });
        StandInServer.register(PATIENT + "update", ex -> {
            String phone = ex.requireUser();
            fill(ex, phone, patient(ex, phone, ex.body.optString("id")));
            return 1;
        });
        StandInServer.register(PATIENT + "del", ex -> {
            String phone = ex.requireUser();
            JSONArray ids = ex.body.optJSONArray("ids");
            if (ids == null || ids.length() == 0) {
                throw new StandInServer.Failure(400, "请选择就诊人");
            }
            for (int i = 0; i < ids.length(); i++) {
                JSONObject row = patient(ex, phone, ids.optString(i));
                synchronized (ex.store) {
                    ex.store.table("patients").remove(row);
                }
            }
            return 1;
        });
        // Each asked package with status 1 when the user owns it, else 0.
        StandInServer.register("/app/order_benefits/v1.0.1/is_order_meal", ex -> {
            String phone = ex.requireUser();
            JSONArray asked = ex.body.optJSONArray("productList");
            JSONArray list = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                String prodCode = asked.optString(i);
                int status = 0;
                synchronized (ex.store) {
                    for (JSONObject row : ex.store.table("benefits")) {
                        if (phone.equals(row.optString("user")) && prodCode.equals(row.optString("prodCode"))) {
                            status = 1;
                        }
                    }
                }
                list.put(new JSONObject().put("prodCode", prodCode).put("status", status));
            }
            return new JSONObject().put("list", list);
        });
    }

    /** The user's settings row, made on first use. */
    static JSONObject user(Exchange ex) throws Exception {
        String phone = ex.requireUser();
        synchronized (ex.store) {
            for (JSONObject row : ex.store.table("users")) {
                if (phone.equals(row.optString("user"))) {
                    return row;
                }
            }
            JSONObject row = new JSONObject().put("user", phone).put("switchStatus", 0);
            ex.store.add("users", row);
            return row;
        }
    }

    private static JSONObject patient(Exchange ex, String phone, String id) throws Exception {
        synchronized (ex.store) {
            for (JSONObject row : ex.store.table("patients")) {
                if (phone.equals(row.optString("user")) && id.equals(row.optString("id"))) {
                    return row;
                }
            }
        }
        throw new StandInServer.Failure(400, "就诊人不存在");
    }

    /** Checks and copies the member's fields; a new default member makes the others not default. */
    private static void fill(Exchange ex, String phone, JSONObject row) throws Exception {
        if (ex.body.optString("realName").trim().isEmpty()) {
            throw new StandInServer.Failure(400, "请输入姓名");
        }
        if (!ex.body.optString("cardNo").matches("\\d{17}[\\dXx]")) {
            throw new StandInServer.Failure(400, "身份证号有误");
        }
        synchronized (ex.store) {
            for (String field : PATIENT_FIELDS) {
                if (ex.body.has(field)) {
                    row.put(field, ex.body.get(field));
                }
            }
            // the app reads the relation back as realNameStatus
            row.put("realNameStatus", ex.body.optString("relation"));
            if ("1".equals(ex.body.optString("enableDefualt"))) {
                for (JSONObject other : ex.store.table("patients")) {
                    if (other != row && phone.equals(other.optString("user"))) {
                        other.put("enableDefualt", "0");
                    }
                }
            }
        }
    }
}
