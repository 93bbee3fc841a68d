// Stand-in for the app's backend (stubs/server): enterprise (group) users. The enterprises and their
// member phone numbers are read-only ("enterprises" in data.json); the enterprise a member picked
// (login_enterprise) is kept per user in table "enterpriseLogins", else a member's current enterprise
// is the first that lists the phone.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

class EnterpriseHandlers {
    static void registerAll() {
        // The user's current enterprise with the member's name, phone and sex; no data for a non-member.
        StandInServer.register("/app/user_enterprise/v1.0.1/is_enterprise_user", ex -> {
            JSONArray mine = enterprises(ex);
            String picked = null;
            for (JSONObject row : ex.store.table("enterpriseLogins")) {
                if (row.getString("user").equals(ex.userPhone)) {
                    picked = row.getString("indexCode");
                }
            }
            for (int i = 0; i < mine.length(); i++) {
                if (mine.getJSONObject(i).getString("indexCode").equals(picked)) {
                    return mine.getJSONObject(i);
                }
            }
            return mine.length() == 0 ? null : mine.getJSONObject(0);
        });
        StandInServer.register("/app/user_enterprise/v1.0.1/user_enterprise_list", EnterpriseHandlers::enterprises);
        // Picks one of the user's enterprises by indexCode.
        StandInServer.register("/app/user_enterprise/v1.0.1/login_enterprise", ex -> {
            JSONArray mine = enterprises(ex);
            String code = ex.body.optString("indexCode");
            for (int i = 0; i < mine.length(); i++) {
                if (mine.getJSONObject(i).getString("indexCode").equals(code)) {
                    ex.store.add("enterpriseLogins", new JSONObject().put("user", ex.userPhone).put("indexCode", code));
                    return null;
                }
            }
            throw new StandInServer.Failure(403, "您不是该企业的成员");
        });
    }

    /** The enterprises that list the signed-in user's phone among their members, as the member sees them. */
    private static JSONArray enterprises(Exchange ex) throws Exception {
        String user = ex.requireUser();
        JSONArray all = ex.store.data.optJSONArray("enterprises");
        JSONArray mine = new JSONArray();
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONArray members = all.getJSONObject(i).getJSONArray("members");
            for (int j = 0; j < members.length(); j++) {
                JSONObject member = members.getJSONObject(j);
                if (user.equals(member.getString("userPhone"))) {
                    JSONObject enterprise = new JSONObject(all.getJSONObject(i).toString());
                    enterprise.remove("members");
                    mine.put(enterprise.put("userName", member.getString("userName")).put("userPhone", user)
                            .put("sex", member.getString("sex")));
                }
            }
        }
        return mine;
    }
}
