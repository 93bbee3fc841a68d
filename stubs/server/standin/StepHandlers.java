// Stand-in for the app's backend (stubs/server): the endpoints of today's steps and the other health
// readings (step.record.HealthRecordRequest), and the health-data authorization flag
// (huawei.HuaweiAuthStatusRequest). Both are kept per user.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

class StepHandlers {
    static void registerAll() {
        // Readings: each item of "healthIndicatorList" ({indicatorType, value}) becomes one row of
        // table "healthData" with the patient, the time period if any and the time it came in.
        StandInServer.register("/app/health_indicator/v1.0.0/add_health_data", ex -> {
            String user = ex.requireUser();
            JSONArray items = ex.body.optJSONArray("healthIndicatorList");
            if (items == null || items.length() == 0) {
                throw new StandInServer.Failure(400, "数据不能为空");
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.optString("value").trim().isEmpty()) {
                    throw new StandInServer.Failure(400, "数据不能为空");
                }
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                ex.store.add("healthData", new JSONObject().put("user", user)
                        .put("patientRef", ex.body.optString("patientRef"))
                        .put("extPatientId", ex.body.optString("extPatientId"))
                        .put("timePeriod", ex.body.optString("timePeriod"))
                        .put("indicatorType", item.getInt("indicatorType"))
                        .put("value", item.getString("value"))
                        .put("time", System.currentTimeMillis()));
            }
            return null;
        });
        // The user's health-data authorization: authType 1 granted, 0 refused; the latest row counts.
        StandInServer.register("/app/user/v1.0.0/add_health_auth", ex -> {
            String user = ex.requireUser();
            ex.store.add("healthAuth", new JSONObject().put("user", user)
                    .put("authType", ex.body.optInt("authType"))
                    .put("phoneType", ex.body.optString("phoneType")));
            return null;
        });
    }
}
