// Stand-in for the app's backend (stubs/server): the me page's endpoints and the medication reminders
// (/health/user_medication_reminders/v1.0.0/*), which it keeps per user in table "medication".
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class MeHandlers {
    private static final String MED = "/health/user_medication_reminders/v1.0.0/";
    private static final String[] DAYS = {"reminderMonday", "reminderTuesday", "reminderWednesday",
            "reminderThursday", "reminderFriday", "reminderSaturday", "reminderSunday"};

    static void registerAll() {
        // Health coins: each user's account is opened on first read with the data file's
        // me.newUserCoins and kept in table "accounts".
        StandInServer.register("/app/account/v1.0.1/getAccount", ex -> {
            String user = ex.requireUser();
            synchronized (ex.store) {
                for (JSONObject row : ex.store.table("accounts")) {
                    if (user.equals(row.optString("userRef"))) {
                        return row;
                    }
                }
                double coins = me(ex).optDouble("newUserCoins", 0);
                String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
                JSONObject row = new JSONObject().put("accountId", UUID.randomUUID().toString().replace("-", ""))
                        .put("accountType", ex.body.optString("accountType", "health")).put("activateFlag", 1)
                        .put("amount", coins).put("availableAmount", coins).put("freezeAmount", 0)
                        .put("freezeFlag", 0).put("payFlag", 1).put("rechargeFlag", 0)
                        .put("createTime", now).put("updateTime", now).put("userRef", user);
                ex.store.add("accounts", row);
                return row;
            }
        });
        // Usable coupons: the number of the data file's me.coupons.
        StandInServer.register("/app/order_coupon/v1.0.0/get_order_coupon_num", ex -> {
            ex.requireUser();
            JSONArray coupons = me(ex).optJSONArray("coupons");
            return coupons == null ? 0 : coupons.length();
        });
        // An enterprise's benefits by indexCode (me.enterpriseBenefits); the user's own are ConsultHandlers'.
        StandInServer.register("/app/order_benefits/v1.0.1/enterprise/get_busi_benefits", ex -> {
            ex.requireUser();
            JSONObject byCode = me(ex).optJSONObject("enterpriseBenefits");
            JSONArray benefits = byCode == null ? null : byCode.optJSONArray(ex.body.optString("indexCode"));
            return benefits == null ? new JSONArray() : benefits;
        });
        // My doctors: the user's (by "userRef") of me.doctors.
        StandInServer.register("/app/favorite_doctor/v1.0.0/list", ex -> {
            return RecordHandlers.mine(ex.requireUser(), me(ex).optJSONArray("doctors"));
        });
        // One page of the user's reminders, oldest first; pageNum counts from 0 as the app sends it.
        StandInServer.register(MED + "page", ex -> {
            List<JSONObject> mine = reminders(ex.store, ex.requireUser());
            int size = Math.max(1, ex.body.optInt("pageSize", 20));
            int from = Math.max(0, ex.body.optInt("pageNum", 0)) * size;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(mine.size(), from + size); i++) {
                page.put(mine.get(i));
            }
            return new JSONObject().put("resultData", page).put("pagination", new JSONObject()
                    .put("totalCount", mine.size()).put("nextPage", from + size < mine.size()));
        });
        StandInServer.register(MED + "addMedicationReminder", ex -> {
            String user = ex.requireUser();
            JSONObject row = reminderFrom(ex.body);
            String id = UUID.randomUUID().toString().replace("-", "");
            long now = System.currentTimeMillis();
            row.put("id", id).put("userRef", user).put("deleteFlag", "0").put("version", 1)
                    .put("createTime", now).put("updateTime", now);
            ex.store.add("medication", row);
            // the detail path carries the id: one handler for each reminder made
            StandInServer.register(MED + "detail/" + id, detail -> find(detail.store, detail.requireUser(), id));
            return null;
        });
        StandInServer.register(MED + "updateMedicationReminder", ex -> {
            JSONObject row = find(ex.store, ex.requireUser(), ex.body.optString("id"));
            JSONObject changed = reminderFrom(ex.body);
            for (java.util.Iterator<String> keys = changed.keys(); keys.hasNext();) {
                String key = keys.next();
                row.put(key, changed.get(key));
            }
            row.put("version", row.optInt("version") + 1).put("updateTime", System.currentTimeMillis());
            return null;
        });
        StandInServer.register(MED + "delMedicationReminder", ex -> {
            String user = ex.requireUser();
            JSONArray ids = ex.body.optJSONArray("ids");
            if (ids == null || ids.length() == 0) {
                throw new StandInServer.Failure(400, "请选择要删除的提醒");
            }
            for (int i = 0; i < ids.length(); i++) {
                find(ex.store, user, ids.optString(i)).put("deleteFlag", "1");
            }
            return null;
        });
    }

    /** The me page's read-only content of the data file ("me"). */
    private static JSONObject me(Exchange ex) {
        JSONObject me = ex.store.data.optJSONObject("me");
        return me == null ? new JSONObject() : me;
    }

    private static List<JSONObject> reminders(Store store, String user) {
        List<JSONObject> mine = new ArrayList<>();
        synchronized (store) {
            for (JSONObject row : store.table("medication")) {
                if (user.equals(row.optString("userRef")) && "0".equals(row.optString("deleteFlag"))) {
                    mine.add(row);
                }
            }
        }
        return mine;
    }

    private static JSONObject find(Store store, String user, String id) throws StandInServer.Failure {
        for (JSONObject row : reminders(store, user)) {
            if (row.optString("id").equals(id)) {
                return row;
            }
        }
        throw new StandInServer.Failure(404, "当前提醒不存在");
    }

    /** The reminder's fields from an add or update body; refuses a missing time or medicine. */
    private static JSONObject reminderFrom(JSONObject body) throws Exception {
        String time = body.optString("reminderTime").trim();
        if (!time.matches("([01]\\d|2[0-3]):[0-5]\\d")) {
            throw new StandInServer.Failure(400, "请选择提醒时间");
        }
        JSONArray given = body.optJSONArray("medicineList");
        if (given == null || given.length() == 0) {
            throw new StandInServer.Failure(400, "最少创建一项提醒");
        }
        JSONArray medicines = new JSONArray();
        for (int i = 0; i < given.length(); i++) {
            JSONObject m = given.getJSONObject(i);
            String name = m.optString("medicineName").trim();
            if (name.isEmpty() || m.optString("medicineUnit").trim().isEmpty()) {
                throw new StandInServer.Failure(400, "请输入药物名称和单位");
            }
            int num;
            try {
                num = Integer.parseInt(m.optString("medicineNum").trim());
            } catch (NumberFormatException e) {
                throw new StandInServer.Failure(400, "药物数量不正确");
            }
            medicines.put(new JSONObject().put("medicineName", name).put("medicineNum", num)
                    .put("medicineUnit", m.optString("medicineUnit")).put("sortNo", m.optInt("sortNo", i)));
        }
        JSONObject row = new JSONObject().put("reminderTime", time).put("medicineList", medicines)
                .put("isOpen", "1".equals(body.optString("isOpen")) ? "1" : "0");
        boolean anyDay = false;
        for (String day : DAYS) {
            String flag = "1".equals(body.optString(day)) ? "1" : "0";
            anyDay |= flag.equals("1");
            row.put(day, flag);
        }
        if (!anyDay) {
            throw new StandInServer.Failure(400, "请选择提醒日期");
        }
        return row;
    }
}
