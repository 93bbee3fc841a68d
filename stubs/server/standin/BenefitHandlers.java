// Stand-in for the app's backend (stubs/server): the benefit-package checks and the owned package's
// benefit list (newcomer pack, benefit use detail). A package counts as owned once a paid order has
// put it in the "benefits" table (ConsultHandlers.payOrder); nothing here marks anything paid.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

class BenefitHandlers {

    static void registerAll() {
        // Order status of each code in "productList": 1 owned, 0 not.
        StandInServer.register("/app/order_benefits/v1.0.1/is_order_meal", ex -> {
            String user = ex.requireUser();
            JSONArray codes = ex.body.optJSONArray("productList");
            JSONArray list = new JSONArray();
            for (int i = 0; codes != null && i < codes.length(); i++) {
                String code = codes.getString(i);
                list.put(new JSONObject().put("prodCode", code).put("status", owned(ex.store, user, code) == null ? 0 : 1));
            }
            return new JSONObject().put("currentMerchantCode", "platform").put("list", list).put("path", "")
                    .put("source", "App").put("superAdminFlag", "0").put("sysUserId", "").put("userId", user)
                    .put("userMobileB", "");
        });
        // "1" when the user owns the package, else "0".
        StandInServer.register("/app/order_benefits/v1.0.0/check_benefits_meal_order", ex ->
                owned(ex.store, ex.requireUser(), ex.body.optString("prodCode")) == null ? "0" : "1");
        // The owned package with one detail row per item of the package, with its uses left.
        StandInServer.register("/app/order_benefitsmeal/v1.0.0/get_benefits_meal", ex -> {
            JSONObject row = owned(ex.store, ex.requireUser(), ex.body.optString("prodCode"));
            if (row == null) {
                throw new StandInServer.Failure(404, "权益不存在");
            }
            JSONArray items = row.optJSONArray("productVos");
            JSONArray details = new JSONArray();
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                int limit = item.optInt("time_limit", row.optInt("timeLimit", 1));
                details.put(new JSONObject().put("id", row.getString("cardNo") + "-" + i).put("cardNo", row.getString("cardNo"))
                        .put("prodCode", row.getString("prodCode")).put("goodsName", item.optString("goodsName"))
                        .put("goodsDesc", item.optString("goodsDesc")).put("addInfo", item.optString("addInfo"))
                        .put("skuid", row.optString("skuid")).put("timeLimit", limit)
                        .put("timeRemain", limit == 9999 ? 9999 : row.optInt("timeRemain", limit))
                        .put("contractEndTime", row.optLong("contractEndTime")).put("isExpertConsultGroup", "0")
                        .put("categoryRef", "").put("icon", "").put("merchantCode", "platform").put("status", 1).put("active", 1));
            }
            return new JSONObject().put("id", row.getString("cardNo")).put("prodCode", row.getString("prodCode"))
                    .put("sourceCode", row.optString("sourceCode")).put("mealName", row.optString("mealName"))
                    .put("mealDesc", row.optString("mealDesc")).put("salePrice", row.optDouble("salePrice"))
                    .put("merchantCode", "platform").put("baseAddressRef", "CN").put("status", 1)
                    .put("extOrderRef", row.optString("transOrderId")).put("details", details);
        });
    }

    private static JSONObject owned(Store store, String user, String prodCode) {
        for (JSONObject row : store.table("benefits")) {
            if (row.optString("user").equals(user) && row.optString("prodCode").equals(prodCode)) {
                return row;
            }
        }
        return null;
    }
}
