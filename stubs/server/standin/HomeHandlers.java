// Stand-in for the app's backend (stubs/server): the home page's ops content (banner, grids,
// consultation pictures, articles), kept in the data file's "ops" by ops code, and the province and city
// of a position: the nearest city of the data file's "provinces".
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeHandlers {
    static void registerAll() {
        // One ops point a request (opsCodeIn[0]); its entries of the asked statuses, in sortno order as
        // stored; a picture path of this server is made absolute, and an article's link path the full
        // H5 address (the app opens an article's link as it comes).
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
                    if (code.equals("home_waterfallFlow_3.0") && entry.optString("url").startsWith("/")) {
                        entry.put("url", StandInServer.baseUrl() + "/#" + entry.getString("url"));
                    }
                    shown.put(entry.put("status", status).put("sortno", i));
                }
            }
            JSONObject point = new JSONObject().put("appId", ex.body.optString("appId")).put("opsCode", code)
                    .put("id", code).put("opsRef", code).put("createTime", "").put("updateTime", "")
                    .put("deleteFlag", "0").put("opsTerminalFunctionBindVos", shown);
            return new JSONArray().put(point);
        });
        // The province and city of the city nearest to the position sent (lat, lng).
        StandInServer.register("/app/user/v1.0.0/get_address_by_position", ex -> {
            double lat = ex.body.getDouble("lat");
            double lng = ex.body.getDouble("lng");
            JSONArray provinces = ex.store.data.getJSONArray("provinces");
            JSONObject address = null;
            double nearest = Double.MAX_VALUE;
            for (int i = 0; i < provinces.length(); i++) {
                JSONArray cities = provinces.getJSONObject(i).getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    double dLat = city.getDouble("lat") - lat;
                    double dLng = (city.getDouble("lng") - lng) * Math.cos(Math.toRadians(lat));
                    if (dLat * dLat + dLng * dLng < nearest) {
                        nearest = dLat * dLat + dLng * dLng;
                        address = new JSONObject().put("provinceCode", provinces.getJSONObject(i).getString("areaId"))
                                .put("provinceName", provinces.getJSONObject(i).getString("areaName"))
                                .put("cityCode", city.getString("areaId")).put("cityName", city.getString("areaName"));
                    }
                }
            }
            return address;
        });
    }
}
