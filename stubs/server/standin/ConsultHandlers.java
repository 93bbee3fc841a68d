// Stand-in for the app's backend (stubs/server): meal packages and their orders, the benefits a paid
// order gives, doctors with their departments, hospitals and comments, the provinces and cities of the
// area picker, and the quick-consultation checks. Packages, doctors, departments and areas are read-only
// ("products", "doctors", "departments", "provinces" in data.json). An order stays unpaid (payStatus 1)
// until a test calls payOrder; then its package shows among the user's benefits.
package standin;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConsultHandlers {
    private static final AtomicInteger orderNo = new AtomicInteger(1000);

    static void registerAll() {
        // Package detail by prodCode or sourceCode (ProductMealDeatailRequest sends it as sourceCode).
        StandInServer.register("/app/product_productmeal/v1.0.0/product_meal_detail", ex -> {
            String code = ex.body.has("prodCode") ? ex.body.optString("prodCode") : ex.body.optString("sourceCode");
            return product(ex.store, code);
        });
        // Packages of the codes in "productList".
        StandInServer.register("/app/product_productmeal/v1.0.0/get_product_meal", ex -> {
            JSONArray codes = ex.body.optJSONArray("productList");
            JSONArray meals = new JSONArray();
            for (int i = 0; codes != null && i < codes.length(); i++) {
                meals.put(product(ex.store, codes.getString(i)));
            }
            return meals;
        });
        // Packages the user has not bought yet.
        StandInServer.register("/app/product_productmeal/v1.0.0/no_buy_product_meal", ex -> {
            String user = ex.requireUser();
            JSONArray all = ex.store.data.getJSONArray("products");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (ownedBenefit(ex.store, user, all.getJSONObject(i).getString("prodCode")) == null) {
                    list.put(all.getJSONObject(i));
                }
            }
            return list;
        });
        // A new order for one package at its price; it is unpaid, and its detail path is served.
        StandInServer.register("/app/trans_order/v1.0.0/unifiedOrder", ex -> {
            String user = ex.requireUser();
            JSONObject meal = product(ex.store, ex.body.optString("prodCode"));
            if (Math.abs(meal.getDouble("salePrice") - ex.body.optDouble("amount")) > 0.001) {
                throw new StandInServer.Failure(400, "订单金额有误");
            }
            String way = ex.body.optString("wayCode");
            if (!way.equals("WeChat_APP") && !way.equals("AliPay_APP")) {
                throw new StandInServer.Failure(400, "不支持的支付方式");
            }
            String id = "T" + orderNo.incrementAndGet();
            JSONObject order = new JSONObject().put("id", id).put("user", user).put("prodCode", meal.getString("prodCode"))
                    .put("orderAmount", meal.getDouble("salePrice")).put("wayCode", way).put("payStatus", 1)
                    .put("createTime", System.currentTimeMillis());
            ex.store.add("orders", order);
            StandInServer.register("/app/trans_order/v1.0.0/detail/" + id, detail -> {
                if (!order.getString("user").equals(detail.requireUser())) {
                    throw new StandInServer.Failure(404, "订单不存在");
                }
                return order;
            });
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            return new JSONObject().put("transOrderId", id).put("payData", new JSONObject()
                    .put("config", "app_id=YOUR_ALIPAY_APP_ID&out_trade_no=" + id + "&total_amount=" + meal.getDouble("salePrice"))
                    .put("appid", ex.body.optString("appId")).put("partnerid", "YOUR_MCH_ID").put("prepayid", "wx" + id)
                    .put("package", "Sign=WXPay").put("noncestr", nonce)
                    .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", StandInServer.md5(id + nonce)));
        });
        // The user's benefits: one a paid package, with its uses left.
        StandInServer.register("/app/order_benefits/v1.0.2/get_busi_benefits", ex -> {
            String user = ex.requireUser();
            JSONArray list = new JSONArray();
            for (JSONObject row : ex.store.table("benefits")) {
                if (row.getString("user").equals(user)) {
                    list.put(row);
                }
            }
            return list;
        });
        // Doctors by keyword "q" (name, hospital, department or skill), department and hospitals.
        StandInServer.register("/app/expert_consult/v1.0.2/expert_consult", ex -> {
            String q = ex.body.optString("q");
            String dept = ex.body.optString("deptId");
            JSONArray ids = ex.body.optJSONArray("hospitalIds");
            String hospitals = ids == null ? ex.body.optString("hospitalIds") : ids.join(",").replace("\"", "");
            JSONArray all = ex.store.data.getJSONArray("doctors");
            JSONArray found = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONObject d = all.getJSONObject(i);
                String text = d.optString("doctorName") + d.optString("hospitalName") + d.optString("departmentName") + d.optString("adeptDisease");
                if ((q.isEmpty() || text.contains(q)) && (dept.isEmpty() || dept.equals(d.optString("deptId")))
                        && (hospitals.isEmpty() || ("," + hospitals + ",").contains("," + d.optString("hospitalId") + ","))) {
                    found.put(d);
                }
            }
            int size = Math.max(1, ex.body.optInt("pageSize", 10));
            int page = Math.max(1, ex.body.optInt("pageNum", 1));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(found.length(), page * size); i++) {
                list.put(found.get(i));
            }
            return new JSONObject().put("countPage", (found.length() + size - 1) / size).put("list", list);
        });
        StandInServer.register("/app/expert_consult/v1.0.1/expert_consult_doctor_comment", ex -> {
            JSONObject d = doctor(ex.store, ex.body.optString("doctorId"));
            return d.optJSONArray("comments") == null ? new JSONArray() : d.getJSONArray("comments");
        });
        StandInServer.register("/app/expert_consult/v1.0.1/expert_consult_depm_list", ex -> ex.store.data.getJSONArray("departments"));
        // The provinces (without their cities), the cities of one province (provinceId), and the hot
        // cities (marked "hot" in the data file).
        StandInServer.register("/app/expert_consult/v1.0.1/expert_consult_province_list", ex -> {
            JSONArray all = ex.store.data.getJSONArray("provinces");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                list.put(new JSONObject().put("areaId", all.getJSONObject(i).getString("areaId"))
                        .put("areaName", all.getJSONObject(i).getString("areaName")).put("parentId", "0"));
            }
            return list;
        });
        StandInServer.register("/app/expert_consult/v1.0.1/expert_consult_city_list", ex -> {
            JSONArray all = ex.store.data.getJSONArray("provinces");
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).getString("areaId").equals(ex.body.optString("provinceId"))) {
                    return all.getJSONObject(i).getJSONArray("cities");
                }
            }
            return new JSONArray();
        });
        StandInServer.register("/app/expert_consult/v1.0.1/expert_consult_hot_city", ex -> {
            JSONArray all = ex.store.data.getJSONArray("provinces");
            JSONArray list = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                JSONArray cities = all.getJSONObject(i).getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) {
                    if (cities.getJSONObject(j).optBoolean("hot")) {
                        list.put(new JSONObject().put("cityId", cities.getJSONObject(j).getString("areaId"))
                                .put("provinceId", all.getJSONObject(i).getString("areaId"))
                                .put("name", cities.getJSONObject(j).getString("areaName")));
                    }
                }
            }
            return list;
        });
        // One sub-department (depmId) with its first-level department, for the 精选名医 page.
        StandInServer.register("/app/expert_consult/v1.0.1/expert_consult_depm_detail", ex -> {
            JSONArray all = ex.store.data.getJSONArray("departments");
            for (int i = 0; i < all.length(); i++) {
                JSONArray subs = all.getJSONObject(i).getJSONArray("subDepartments");
                for (int j = 0; j < subs.length(); j++) {
                    JSONObject sub = subs.getJSONObject(j);
                    if (sub.getString("departmentUuid").equals(ex.body.optString("depmId"))) {
                        return new JSONObject().put("id", sub.getString("departmentUuid"))
                                .put("categoryId", all.getJSONObject(i).getString("categoryId"))
                                .put("firstDepartmentId", sub.getString("departmentUuid"))
                                .put("firstDepartmentName", sub.getString("hospitalDepartmentName"))
                                .put("firstDepartmentType", "").put("solutionId", "")
                                .put("departmentDesc", sub.optString("departmentDesc")).put("symptom", sub.optString("symptom"));
                    }
                }
            }
            throw new StandInServer.Failure(404, "科室不存在");
        });
        // Quick consultation: the benefits that cover an entry's SKU (enterprise membership: EnterpriseHandlers).
        Handler benefitsInfo = ex -> {
            String user = ex.requireUser();
            String sku = ex.body.optString("skuid");
            JSONArray detail = new JSONArray();
            for (JSONObject row : ex.store.table("benefits")) {
                if (row.getString("user").equals(user) && row.getInt("timeRemain") > 0 && sku.equals(row.optString("skuid"))) {
                    detail.put(row);
                }
            }
            return new JSONObject().put("isBenefits", detail.length() > 0 ? "1" : "0").put("detail", detail);
        };
        StandInServer.register("/app/portal_benefits/v1.0.0/enterprise/benefit_auth", benefitsInfo);
        StandInServer.register("/app/portal_benefits/v1.0.0/service_element_benefits", benefitsInfo);
        // The benefit's page as a path of the H5 pages, which the app puts on its H5 host.
        StandInServer.register("/app/order_benefitsmeal/v1.0.0/get_benefits_target_url", ex -> {
            String user = ex.requireUser();
            JSONObject row = ownedBenefit(ex.store, user, ex.body.optString("prodCode"));
            if (row == null || !row.optString("cardNo").equals(ex.body.optString("cardNo"))) {
                throw new StandInServer.Failure(404, "权益不存在");
            }
            return "/consult/" + row.getString("cardNo");
        });
    }

    /** A test's own payment: marks the order paid and gives its user the package's benefit. */
    public static void payOrder(String transOrderId) throws Exception {
        Store store = StandInServer.store();
        for (JSONObject order : store.table("orders")) {
            if (order.getString("id").equals(transOrderId)) {
                order.put("payStatus", 2).put("payTime", System.currentTimeMillis());
                JSONObject meal = product(store, order.getString("prodCode"));
                store.add("benefits", new JSONObject(meal.toString()).put("user", order.getString("user"))
                        .put("cardNo", "C" + transOrderId).put("transOrderId", transOrderId)
                        .put("goodsName", meal.getJSONArray("productVos").getJSONObject(0).getString("goodsName"))
                        .put("timeLimit", meal.optInt("timeLimit", 1)).put("timeRemain", meal.optInt("timeLimit", 1))
                        .put("contractEndTime", System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
                StandInServer.log("order " + transOrderId + " paid by the test");
                return;
            }
        }
        throw new IllegalArgumentException("no order " + transOrderId);
    }

    private static JSONObject product(Store store, String code) throws Exception {
        JSONArray all = store.data.getJSONArray("products");
        for (int i = 0; i < all.length(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (p.getString("prodCode").equals(code) || p.optString("sourceCode").equals(code)) {
                return p;
            }
        }
        throw new StandInServer.Failure(404, "套餐不存在");
    }

    static JSONObject doctor(Store store, String id) throws Exception {
        JSONArray all = store.data.getJSONArray("doctors");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("doctorId").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        throw new StandInServer.Failure(404, "医生不存在");
    }

    private static JSONObject ownedBenefit(Store store, String user, String prodCode) {
        for (JSONObject row : store.table("benefits")) {
            if (row.optString("user").equals(user) && row.optString("prodCode").equals(prodCode)) {
                return row;
            }
        }
        return null;
    }
}
