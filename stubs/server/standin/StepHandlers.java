// Stand-in for the app's backend (stubs/server): the endpoints of today's steps and the other health
// readings (step.record.HealthRecordRequest), and the health-data authorization flag
// (huawei.HuaweiAuthStatusRequest). Both are kept per user. Today's activity for the goal rings
// (home.server.request.GetSportDatalRequest) is worked out from the step readings.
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
        // Today's activity for the goal rings, from the patient's step readings of today (the latest
        // one is the day's count): heat at 0.04 kcal a step, exercise at 100 steps a minute, and the
        // hours of the day in which steps came in.
        StandInServer.register("/health/healthy_windmill/v1.0.0/sports_data", ex -> {
            String user = ex.requireUser();
            String patient = ex.body.optString("patientId");
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            int steps = 0;
            java.util.Set<String> hours = new java.util.HashSet<>();
            for (JSONObject b : HealthHandlers.batches(ex.store, user, patient)) {
                String at = new java.text.SimpleDateFormat("yyyy-MM-dd HH").format(new java.util.Date(b.getLong("createTime")));
                if (b.has("step") && at.startsWith(today)) {
                    steps = (int) Double.parseDouble(b.getString("step"));
                    hours.add(at);
                }
            }
            return new JSONObject().put("patientRef", patient).put("userRef", user).put("recordDate", today)
                    .put("steps", steps).put("activityHeat", Math.round(steps * 0.04))
                    .put("exerciseDuration", steps / 100).put("activityHours", hours.size());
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
