// Stand-in for the app's backend (stubs/server): the health tab's endpoints. Readings are the rows of
// table "healthData" that add_health_data keeps (StepHandlers); one request's rows form one batch.
// Module list and default goal come from the data file ("healthModules", "defaultHealthGoal").
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class HealthHandlers {

    static void registerAll() {
        StandInServer.register("/app/user/v1.0.0/health_module_list", ex -> {
            ex.requireUser();
            return ex.store.data.optJSONArray("healthModules");
        });
        StandInServer.register("/app/user/v1.0.0/health_target", ex -> {
            String user = ex.requireUser();
            String patient = ex.body.optString("patientRef");
            for (JSONObject row : ex.store.table("healthGoal")) {
                if (user.equals(row.optString("userRef")) && patient.equals(row.optString("patientRef"))) return row;
            }
            JSONObject goal = new JSONObject(ex.store.data.optJSONObject("defaultHealthGoal").toString());
            return goal.put("userRef", user).put("patientRef", patient);
        });
        // Readings of one kind (dataType 1 blood pressure, 5 weight, 11 blood sugar, ...) between
        // startTime and endTime, one entry per batch, oldest first.
        StandInServer.register("/app/health_indicator/v1.0.0/history_health_data", ex -> {
            String user = ex.requireUser();
            int type = ex.body.optInt("dataType");
            long from = time(ex.body.optString("startTime")), to = time(ex.body.optString("endTime"));
            JSONArray out = new JSONArray();
            for (JSONObject b : batches(ex.store, user, ex.body.optString("patientRef"))) {
                long t = b.getLong("createTime");
                if (t >= from && t <= to && b.has(field(type))) out.put(b.put("type", type).put("value", b.getString(field(type))));
            }
            return out;
        });
        // One entry per time scope: the average of the readings in it (isSelectAvg) or their sum
        // (isSelectCount, e.g. steps); an empty list where the scope holds none.
        StandInServer.register("/app/health_indicator/v1.0.0/time_scope_health_data", ex -> {
            String user = ex.requireUser();
            int type = ex.body.optInt("dataType");
            boolean sum = !ex.body.optString("isSelectCount").isEmpty();
            List<JSONObject> all = batches(ex.store, user, ex.body.optString("patientRef"));
            JSONArray scopes = ex.body.optJSONArray("timeScope");
            JSONArray out = new JSONArray();
            for (int i = 0; scopes != null && i < scopes.length(); i++) {
                JSONObject scope = scopes.getJSONObject(i);
                long from = time(scope.optString("startTime")), to = time(scope.optString("endTime"));
                List<JSONObject> in = new ArrayList<>();
                for (JSONObject b : all) {
                    long t = b.getLong("createTime");
                    if (t >= from && t <= to && b.has(field(type))) in.add(b);
                }
                JSONArray vos = new JSONArray();
                if (!in.isEmpty()) {
                    JSONObject vo = new JSONObject().put("type", type).put("patientRef", ex.body.optString("patientRef"))
                            .put("createTime", in.get(in.size() - 1).getLong("createTime"));
                    for (String f : new String[]{"systolicPressure", "diastolicPressure", "pulseRate", "weight", "bloodSugar", "step", "distance", "calorie"}) {
                        double total = 0;
                        int n = 0;
                        for (JSONObject b : in) if (b.has(f)) { total += b.getDouble(f); n++; }
                        if (n > 0) vo.put(f, sum ? total : Math.round(total / n * 10) / 10.0);
                    }
                    // Distance (km, 0.7 m a step) and calorie (0.04 kcal a step, as sports_data) from the steps.
                    if (vo.has("step")) vo.put("distance", Math.round(vo.getDouble("step") * 0.7) / 1000.0)
                            .put("calorie", Math.round(vo.getDouble("step") * 0.04));
                    vos.put(vo);
                }
                out.put(new JSONObject().put("healthIndicatorVos", vos));
            }
            return out;
        });
        // The latest reading of each kind, with its date, and the BMI from the latest weight and height;
        // the blood pressure, BMI and blood sugar graded as status objects.
        StandInServer.register("/app/health_indicator/v1.0.0/get_patient_health_data", ex -> {
            String user = ex.requireUser();
            JSONObject out = new JSONObject();
            for (JSONObject b : batches(ex.store, user, ex.body.optString("patientRef"))) {
                long t = b.getLong("createTime");
                if (b.has("systolicPressure")) {
                    out.put("systolicPressure", b.getInt("systolicPressure")).put("diastolicPressure", b.optInt("diastolicPressure"))
                            .put("bloodPressureDate", t);
                }
                if (b.has("pulseRate")) out.put("pulseRate", b.getInt("pulseRate")).put("pulseRateDate", t);
                if (b.has("step")) out.put("step", b.getDouble("step")).put("stepDate", t);
                if (b.has("weight")) out.put("weight", b.getString("weight")).put("weightDate", t);
                if (b.has("height")) out.put("height", b.getString("height"));
                if (b.has("bloodSugar")) out.put("bloodSugar", b.getDouble("bloodSugar")).put("bloodSugarDate", t)
                        .put("measureTimeLable", b.optString("measureTimeLable"));
            }
            if (out.has("weight") && out.has("height")) {
                double m = out.getDouble("height") / 100;
                if (m > 0) out.put("bmi", Math.round(out.getDouble("weight") / (m * m) * 10) / 10.0);
            }
            if (out.has("systolicPressure")) {
                String[] level = DeviceHandlers.level(out.getInt("systolicPressure"), out.getInt("diastolicPressure"));
                out.put("bloodPressureIndicator", new JSONObject().put("status", level[0]).put("desc", level[1]));
            }
            if (out.has("bmi")) {
                double bmi = out.getDouble("bmi");
                int status = bmi < 18.5 ? 1 : bmi < 24 ? 2 : bmi < 28 ? 3 : 4;
                out.put("weightIndicator", new JSONObject().put("status", String.valueOf(status))
                        .put("desc", new String[] {"", "偏瘦", "正常", "偏胖", "肥胖"}[status]));
            }
            // Blood sugar: under 3.9 mmol/L low; high from 6.1 fasting or before a meal, from 7.8 after one.
            if (out.has("bloodSugar")) {
                double sugar = out.getDouble("bloodSugar");
                int status = sugar < 3.9 ? 1 : sugar < (out.optString("measureTimeLable").endsWith("后") ? 7.8 : 6.1) ? 2 : 3;
                out.put("bloodSugarIndicator", new JSONObject().put("status", String.valueOf(status))
                        .put("desc", new String[] {"", "血糖偏低", "血糖正常", "血糖偏高"}[status]));
            }
            return out;
        });
    }

    private static String field(int type) {
        switch (type) {
            case 1: return "systolicPressure";
            case 2: return "diastolicPressure";
            case 3: return "pulseRate";
            case 5: return "weight";
            case 10: return "step";
            case 11: return "bloodSugar";
            case 13: return "height";
            default: return "type" + type;
        }
    }

    /** The patient's readings grouped by request (rows in a row within 1 s, no kind twice), oldest first. */
    static List<JSONObject> batches(Store store, String user, String patient) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONObject cur = null;
        long last = 0;
        for (JSONObject row : store.table("healthData")) {
            if (!user.equals(row.optString("user")) || !patient.equals(row.optString("patientRef"))) continue;
            String f = field(row.optInt("indicatorType"));
            long t = row.optLong("time");
            if (cur == null || t - last > 1000 || cur.has(f)) {
                cur = new JSONObject().put("id", "hd" + (out.size() + 1)).put("batchId", "b" + t).put("createTime", t)
                        .put("patientRef", patient).put("userRef", user).put("measureTimeLable", row.optString("timePeriod"));
                out.add(cur);
            }
            cur.put(f, row.optString("value"));
            last = t;
        }
        return out;
    }

    /** "yyyy-MM-dd HH:mm:ss" in the default time zone, as the app formats it. */
    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
