// Stand-in for the app's backend (stubs/server): the home page's ops content (banner, grids,
// consultation pictures, articles), kept in the data file's "ops" by ops code.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeHandlers {
    static void registerAll() {
        // One ops point a request (opsCodeIn[0]); its entries of the asked statuses, in sortno order as
        // stored; a picture path of this server is made absolute.
        StandInServer.register("/app/ops/v4.0.0/list", ex -> {
            String code = ex.body.getJSONArray("opsCodeIn").getString(0);
            JSONArray statuses = ex.body.optJSONArray("statusList");
            JSONArray entries = ex.store.data.getJSONObject("ops").optJSONArray(code);
            JSONArray shown = new JSONArray();
            for (int i = 0; entries != null && i < entries.length(); i++) {
                JSONObject entry = new JSONObject(entries.getJSONObject(i).toString());
                String status = entry.optString("status", "1");
                if (statuses == null || statuses.toString().contains("\"" + status + "\"")) {
                    if (entry.optString("contentImg").startsWith("/")) {
                        entry.put("contentImg", StandInServer.baseUrl() + entry.getString("contentImg"));
                    }
                    shown.put(entry.put("status", status).put("sortno", i));
                }
            }
            JSONObject point = new JSONObject().put("appId", ex.body.optString("appId")).put("opsCode", code)
                    .put("id", code).put("opsRef", code).put("createTime", "").put("updateTime", "")
                    .put("deleteFlag", "0").put("opsTerminalFunctionBindVos", shown);
            return new JSONArray().put(point);
        });
    }
}
