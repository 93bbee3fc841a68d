// Stand-in for the app's backend (stubs/server): the me page's consultation records
// (me.treatmentRecord.net.*) and prescription orders (me.prescription.list.*). Both lists are
// read-only content of the data file ("consultOrders", "extConsultOrders"), each row the user's of
// its "userRef" phone; the token for a follow-up consultation (zk_token) is issued per user and kept
// in table "zkTokens".
package standin;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordHandlers {
    static void registerAll() {
        StandInServer.register("/app/order_consult/v1.0.0/page", ex -> page(ex, "consultOrders"));
        StandInServer.register("/app/order_ext_consult/v1.0.0/page", ex -> page(ex, "extConsultOrders"));
        // Refuses a benefit detail that none of the consultation records names.
        StandInServer.register("/app/order_benefitsmeal/v1.0.0/zk_token", ex -> {
            String user = ex.requireUser();
            String detail = ex.body.optString("benefitsDetailId");
            JSONArray orders = mine(user, ex.store.data.optJSONArray("consultOrders"));
            boolean known = false;
            for (int i = 0; i < orders.length() && !detail.isEmpty(); i++) {
                known |= detail.equals(orders.getJSONObject(i).optString("benefitsMealDetailRef"));
            }
            if (!known) {
                throw new StandInServer.Failure(400, "权益明细不存在");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            ex.store.add("zkTokens", new JSONObject().put("user", user).put("benefitsDetailId", detail)
                    .put("patientId", ex.body.optString("patientId")).put("token", token));
            return new JSONObject().put("token", token).put("resultData", new JSONArray());
        });
    }

    /** One page of the user's rows of a data-file list; pageNum counts from 1 as the app sends it. */
    private static Object page(Exchange ex, String key) throws Exception {
        JSONArray all = mine(ex.requireUser(), ex.store.data.optJSONArray(key));
        int total = all.length();
        int size = Math.max(1, ex.body.optInt("pageSize", 20));
        int from = Math.max(0, ex.body.optInt("pageNum", 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(total, from + size); i++) {
            page.put(all.get(i));
        }
        return new JSONObject().put("resultData", page).put("pagination", new JSONObject()
                .put("totalCount", total).put("nextPage", from + size < total));
    }

    /** The user's rows (by "userRef") of a data-file list (none for a list that isn't there). */
    static JSONArray mine(String user, JSONArray all) throws Exception {
        JSONArray mine = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            if (user.equals(all.getJSONObject(i).optString("userRef"))) {
                mine.put(all.get(i));
            }
        }
        return mine;
    }
}
