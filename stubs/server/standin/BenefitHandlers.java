// Stand-in for the app's backend (stubs/server): the benefit-package checks and the owned package's
// benefit list (newcomer pack, benefit use detail), the merchant product of a benefit, and the family
// doctor entry (the user's family-doctor packages and their sign state). A package counts as owned once
// a paid order has put it in the "benefits" table (ConsultHandlers.payOrder); nothing here marks
// anything paid. Signing with a family doctor happens on the H5 pages (not served): a sign is a row
// {"user", "orderId"} of table "familyDoctorSigns".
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
                        .put("categoryRef", "").put("icon", "").put("merchantCode", "platform").put("status", 1).put("active", row.optInt("active", 1)));
            }
            return new JSONObject().put("id", row.getString("cardNo")).put("prodCode", row.getString("prodCode"))
                    .put("sourceCode", row.optString("sourceCode")).put("mealName", row.optString("mealName"))
                    .put("mealDesc", row.optString("mealDesc")).put("salePrice", row.optDouble("salePrice"))
                    .put("merchantCode", "platform").put("baseAddressRef", "CN").put("status", 1)
                    .put("extOrderRef", row.optString("transOrderId")).put("details", details);
        });
        // The user's owned packages of the asked mealBusiType and mealCategory (the family-doctor ones),
        // each authorized (status 1) under its order id.
        StandInServer.register("/app/order_benefits/v1.0.0/meal_auth", ex -> {
            String user = ex.requireUser();
            JSONArray list = new JSONArray();
            for (JSONObject row : ex.store.table("benefits")) {
                if (row.optString("user").equals(user) && row.optString("mealBusiType").equals(ex.body.optString("mealBusiType"))
                        && row.optString("mealCategory").equals(ex.body.optString("mealCategory"))) {
                    list.put(new JSONObject().put("id", row.getString("transOrderId")).put("prodCode", row.getString("prodCode"))
                            .put("sourceCode", row.optString("sourceCode")).put("mealName", row.optString("mealName"))
                            .put("merchantCode", "platform").put("userId", user).put("status", 1)
                            .put("contractEndTime", String.valueOf(row.optLong("contractEndTime"))));
                }
            }
            return list;
        });
        // The sign state of the user's family-doctor order (orderId): "info" once signed, else null.
        StandInServer.register("/app/dataconfig_platform_family_doctor/v1.0.0/sign_info", ex -> {
            String user = ex.requireUser();
            Object info = JSONObject.NULL;
            for (JSONObject sign : ex.store.table("familyDoctorSigns")) {
                if (sign.optString("user").equals(user) && sign.optString("orderId").equals(ex.body.optString("orderId"))) {
                    info = new JSONObject().put("userRef", user);
                }
            }
            return new JSONObject().put("changeSignNum", "0").put("isAppraise", "0").put("info", info);
        });
        // The merchant's product of a benefit's skuid, from the package that holds it ("products"); its page
        // is the benefit's target URL (serviceType "1"), so it has no link of its own.
        StandInServer.register("/app/merchant_product/v1.0.0/get_merchant_product", ex -> {
            JSONArray all = ex.store.data.getJSONArray("products");
            for (int i = 0; i < all.length(); i++) {
                JSONObject p = all.getJSONObject(i);
                if (p.optString("skuid").equals(ex.body.optString("skuid")) && p.optString("merchantCode").equals(ex.body.optString("merchantCode"))) {
                    return new JSONObject().put("id", p.getString("skuid")).put("skuid", p.getString("skuid"))
                            .put("merchantCode", p.getString("merchantCode")).put("partnerRef", "").put("remark", "")
                            .put("productName", p.getJSONArray("productVos").getJSONObject(0).optString("goodsName"))
                            .put("serviceType", "1").put("targetUrl", "").put("orderFields", new JSONArray())
                            .put("deleteFlag", "0").put("createTime", 0).put("updateTime", 0);
                }
            }
            throw new StandInServer.Failure(404, "商品不存在");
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
