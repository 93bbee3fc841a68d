// Stand-in for the app's backend (stubs/server): the health archive, health report and risk detail
// endpoints of the health tab job. Archive entries are judged from the patient's latest readings
// (table "healthData", grouped by HealthHandlers.batches); risk texts are read-only (data file
// "riskForecasts"); uploaded reports are the user's rows of "userReports".
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

class ArchiveHandlers {
    static void registerAll() {
        // The health tab's patient chooser asks v1.0.1; it holds the same rows as v1.0.2.
        StandInServer.register("/app/user_patient/v1.0.1/list", ex -> userRows(ex, "patients"));
        StandInServer.register("/app/health_indicator/v1.0.0/get_patient_health_archives",
                ex -> archives(ex, ex.requireUser(), ex.body.optString("patientRef")));
        StandInServer.register("/app/health/v1.0.0/health_report", ex -> {
            String user = ex.requireUser();
            String patient = ex.body.optString("patientRef");
            JSONObject latest = latest(HealthHandlers.batches(ex.store, user, patient));
            double max = 0, min = 0, sum = 0;
            int n = 0;
            for (JSONObject b : HealthHandlers.batches(ex.store, user, patient)) {
                if (!b.has("bloodSugar")) continue;
                double v = b.getDouble("bloodSugar");
                max = n == 0 ? v : Math.max(max, v);
                min = n == 0 ? v : Math.min(min, v);
                sum += v;
                n++;
            }
            JSONArray risks = new JSONArray();
            JSONArray all = archives(ex, user, patient);
            for (int i = 0; i < all.length(); i++) {
                if ("1".equals(all.getJSONObject(i).getString("isNormal"))) risks.put(all.getJSONObject(i));
            }
            return new JSONObject().put("step", latest.optString("step", "0"))
                    .put("bmi", latest.has("bmi") ? String.valueOf(latest.getDouble("bmi")) : "")
                    .put("systolicPressure", latest.optString("systolicPressure"))
                    .put("diastolicPressure", latest.optString("diastolicPressure"))
                    .put("arteryPressure", latest.has("systolicPressure")
                            ? latest.getString("systolicPressure") + "/" + latest.getString("diastolicPressure") : "")
                    .put("bloodSugarMaxValue", n == 0 ? "" : String.valueOf(max))
                    .put("bloodSugarMinValue", n == 0 ? "" : String.valueOf(min))
                    .put("bloodSugarAvgValue", n == 0 ? 0 : Math.round(sum / n * 10) / 10.0)
                    .put("consultNum", "0").put("prescriptionNum", "0")
                    .put("middleRiskNum", String.valueOf(risks.length()))
                    .put("patientHealthArchivesDataVos", risks)
                    .put("userMedicationRemindersMedicines", new JSONArray());
        });
        StandInServer.register("/app/health_risk_forecast/v1.0.0/detail", ex -> {
            ex.requireUser();
            JSONArray forecasts = ex.store.data.getJSONArray("riskForecasts");
            for (int i = 0; i < forecasts.length(); i++) {
                if (forecasts.getJSONObject(i).getString("id").equals(ex.body.optString("id"))) {
                    return forecasts.getJSONObject(i);
                }
            }
            throw new StandInServer.Failure(404, "风险预测不存在");
        });
        StandInServer.register("/app/user_report/v1.0.0/list", ex -> userRows(ex, "userReports"));
    }

    private static JSONArray userRows(Exchange ex, String table) throws Exception {
        String user = ex.requireUser();
        JSONArray out = new JSONArray();
        synchronized (ex.store) {
            for (JSONObject row : ex.store.table(table)) {
                if (user.equals(row.optString("user"))) out.put(row);
            }
        }
        return out;
    }

    /** The latest value of each kind, with the BMI when both height and weight are known. */
    private static JSONObject latest(List<JSONObject> batches) throws Exception {
        JSONObject out = new JSONObject();
        for (JSONObject b : batches) {
            for (String f : new String[]{"systolicPressure", "diastolicPressure", "weight", "height", "step", "bloodSugar"}) {
                if (b.has(f)) out.put(f, b.getString(f));
            }
            if (b.has("bloodSugar")) out.put("measureTimeLable", b.optString("measureTimeLable"));
        }
        if (out.has("weight") && out.has("height") && out.getDouble("height") > 0) {
            double m = out.getDouble("height") / 100;
            out.put("bmi", Math.round(out.getDouble("weight") / (m * m) * 10) / 10.0);
        }
        return out;
    }

    /**
     * One entry per kind the patient has (1 blood pressure, 5 weight/BMI, 11 blood sugar). status
     * follows the app's labels (blood pressure 1 low .. 6 severe high, BMI 1 thin .. 4 obese,
     * sugar 1 low, 2 normal, 3 high); isNormal is "0" for a normal reading and "1" otherwise, and
     * an abnormal one names the risk forecast it links to.
     */
    private static JSONArray archives(Exchange ex, String user, String patient) throws Exception {
        JSONObject last = latest(HealthHandlers.batches(ex.store, user, patient));
        JSONArray out = new JSONArray();
        if (last.has("systolicPressure")) {
            int s = last.getInt("systolicPressure"), d = last.optInt("diastolicPressure");
            int status = s < 90 || d < 60 ? 1 : s < 120 && d < 80 ? 2 : s < 140 && d < 90 ? 3
                    : s < 160 && d < 100 ? 4 : s < 180 && d < 110 ? 5 : 6;
            out.put(entry(ex, user, patient, 1, status, status == 2,
                    new JSONObject().put("systolicPressure", s).put("diastolicPressure", d),
                    status == 1 ? "hypotension" : "hypertension"));
        }
        if (last.has("bmi")) {
            double bmi = last.getDouble("bmi");
            int status = bmi < 18.5 ? 1 : bmi < 24 ? 2 : bmi < 28 ? 3 : 4;
            out.put(entry(ex, user, patient, 5, status, status == 2, new JSONObject().put("bmi", bmi),
                    status == 1 ? "underweight" : "obesity"));
        }
        if (last.has("bloodSugar")) {
            double v = last.getDouble("bloodSugar");
            String label = last.optString("measureTimeLable");
            double high = label.endsWith("后") ? 7.8 : 6.1, low = label.endsWith("后") ? 4.4 : 3.9;
            int status = v < low ? 1 : v <= high ? 2 : 3;
            out.put(entry(ex, user, patient, 11, status, status == 2,
                    new JSONObject().put("bloodSugar", v).put("measureTimeLable", label),
                    status == 1 ? "hypoglycemia" : "diabetes"));
        }
        return out;
    }

    private static JSONObject entry(Exchange ex, String user, String patient, int type, int status,
                                    boolean normal, JSONObject value, String riskId) throws Exception {
        JSONObject row = new JSONObject().put("id", patient + "-" + type).put("userRef", user)
                .put("patientRef", patient).put("indicatorType", type).put("status", String.valueOf(status))
                .put("value", value.toString()).put("isNormal", normal ? "0" : "1")
                .put("riskForecastId", "").put("riskForecastName", "");
        if (!normal) {
            JSONArray forecasts = ex.store.data.getJSONArray("riskForecasts");
            for (int i = 0; i < forecasts.length(); i++) {
                if (forecasts.getJSONObject(i).getString("id").equals(riskId)) {
                    row.put("riskForecastId", riskId).put("riskForecastName", forecasts.getJSONObject(i).getString("diseaseName"));
                }
            }
        }
        return row;
    }
}
