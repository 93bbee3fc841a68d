// Stand-in for the app's backend (stubs/server): the smart-device endpoints of the blood-pressure
// meter job. Device categories are read-only (data file "deviceCategories"); the user's patients
// (made by the merchant sync), bound devices ("patientDevices") and uploaded readings (rows of
// "healthData" with indicatorType 1) are kept per user.
package standin;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class DeviceHandlers {
    static void registerAll() {
        StandInServer.register("/app/product_category/v1.0.0/get_smart_hardware_category",
                ex -> ex.store.data.getJSONArray("deviceCategories"));
        StandInServer.register("/app/product_device/v1.0.0/details_id", ex -> device(ex, ex.body.optString("id")));
        // The merchant sync: the user's own patient record is made on the first sync.
        StandInServer.register("/app/user_patient/v1.0.1/sync", ex -> {
            String user = ex.requireUser();
            if (rows(ex, "patients", user).length() == 0) {
                String id = UUID.randomUUID().toString().replace("-", "");
                ex.store.add("patients", new JSONObject().put("user", user).put("id", id)
                        .put("extPatientId", "EP" + id.substring(0, 12)).put("userRef", user)
                        .put("merchantCode", ex.body.optString("merchantCode")).put("realName", "本人")
                        .put("phoneNo", user).put("enableDefualt", "1"));
            }
            return null;
        });
        StandInServer.register("/app/user_patient/v1.0.2/list", ex -> rows(ex, "patients", ex.requireUser()));
        // Bind: one row per user, device and patient (a new address replaces the old one).
        StandInServer.register("/app/patient_device/v1.0.0/add", ex -> {
            String user = ex.requireUser();
            JSONObject device = device(ex, ex.body.optString("deviceRef"));
            JSONObject patient = patient(ex, user, ex.body.optString("patientRef"));
            if (ex.body.optString("mac").isEmpty()) {
                throw new StandInServer.Failure(400, "设备地址不能为空");
            }
            JSONArray bound = rows(ex, "patientDevices", user);
            for (int i = 0; i < bound.length(); i++) {
                JSONObject row = bound.getJSONObject(i);
                if (row.getString("deviceRef").equals(device.getString("id"))
                        && row.getString("patientRef").equals(patient.getString("id"))) {
                    row.put("mac", ex.body.optString("mac"));
                    return null;
                }
            }
            ex.store.add("patientDevices", new JSONObject().put("user", user)
                    .put("id", UUID.randomUUID().toString().replace("-", "")).put("userRef", user)
                    .put("deviceRef", device.getString("id")).put("patientRef", patient.getString("id"))
                    .put("extPatientId", patient.getString("extPatientId")).put("realName", patient.getString("realName"))
                    .put("deviceName", ex.body.optString("deviceName")).put("mac", ex.body.optString("mac"))
                    .put("deviceDto", device));
            return null;
        });
        StandInServer.register("/app/patient_device/v1.0.1/get_patient_device", ex -> rows(ex, "patientDevices", ex.requireUser()));
        // Readings of the step job (healthIndicatorList) go on to its handler; a blood-pressure
        // reading from a bound meter is kept as one row.
        final Handler indicators = StandInServer.handler("/app/health_indicator/v1.0.0/add_health_data");
        StandInServer.register("/app/health_indicator/v1.0.0/add_health_data", ex -> {
            if (!ex.body.has("systolicPressure")) {
                return indicators.handle(ex);
            }
            String user = ex.requireUser();
            patient(ex, user, ex.body.optString("patientRef"));
            int systolic = number(ex, "systolicPressure", 40, 300);
            int diastolic = number(ex, "diastolicPressure", 20, 200);
            int pulse = number(ex, "pulseRate", 20, 250);
            String[] level = level(systolic, diastolic);
            ex.store.add("healthData", new JSONObject().put("user", user)
                    .put("id", UUID.randomUUID().toString().replace("-", "")).put("userRef", user)
                    .put("patientRef", ex.body.optString("patientRef")).put("extPatientId", ex.body.optString("extPatientId"))
                    .put("deviceRef", ex.body.optString("deviceRef")).put("deviceName", ex.body.optString("deviceName"))
                    .put("indicatorType", 1).put("type", 1)
                    .put("systolicPressure", String.valueOf(systolic)).put("diastolicPressure", String.valueOf(diastolic))
                    .put("pulseRate", String.valueOf(pulse))
                    .put("value", new JSONObject().put("systolicPressure", systolic).put("diastolicPressure", diastolic).toString())
                    .put("bloodPressureIndicator", new JSONObject().put("status", level[0]).put("desc", level[1]))
                    .put("time", System.currentTimeMillis()).put("createTime", System.currentTimeMillis()));
            return null;
        });
        // The user's latest blood-pressure reading.
        StandInServer.register("/app/health_indicator/v1.0.0/get_user_health_data", ex -> {
            String user = ex.requireUser();
            JSONObject latest = null;
            for (JSONObject row : ex.store.table("healthData")) {
                if (user.equals(row.optString("user")) && row.optInt("indicatorType") == 1 && row.has("systolicPressure")) {
                    latest = row;
                }
            }
            if (latest == null) {
                throw new StandInServer.Failure(404, "暂无血压数据");
            }
            return new JSONObject().put("systolicPressure", latest.get("systolicPressure"))
                    .put("diastolicPressure", latest.get("diastolicPressure")).put("pulseRate", latest.get("pulseRate"))
                    .put("bloodPressureDate", latest.getLong("time"))
                    .put("bloodPressureIndicator", latest.get("bloodPressureIndicator"));
        });
    }

    /** Status 1-6 and its text, by the Chinese guideline's grades of blood pressure. */
    static String[] level(int systolic, int diastolic) {
        if (systolic < 90 || diastolic < 60) {
            return new String[] {"1", "血压偏低"};
        } else if (systolic < 120 && diastolic < 80) {
            return new String[] {"2", "血压正常"};
        } else if (systolic < 140 && diastolic < 90) {
            return new String[] {"3", "正常高值"};
        } else if (systolic < 160 && diastolic < 100) {
            return new String[] {"4", "1级高血压(轻度)"};
        } else if (systolic < 180 && diastolic < 110) {
            return new String[] {"5", "2级高血压(中度)"};
        }
        return new String[] {"6", "3级高血压(重度)"};
    }

    private static int number(Exchange ex, String key, int min, int max) throws StandInServer.Failure {
        try {
            int value = Integer.parseInt(ex.body.optString(key).trim());
            if (value >= min && value <= max) {
                return value;
            }
        } catch (NumberFormatException bad) {
            // answered below
        }
        throw new StandInServer.Failure(400, "数据不正确: " + key);
    }

    private static JSONArray rows(Exchange ex, String table, String user) {
        JSONArray out = new JSONArray();
        List<JSONObject> rows = ex.store.table(table);
        synchronized (ex.store) {
            for (JSONObject row : rows) {
                if (user.equals(row.optString("user"))) {
                    out.put(row);
                }
            }
        }
        return out;
    }

    private static JSONObject patient(Exchange ex, String user, String id) throws Exception {
        JSONArray patients = rows(ex, "patients", user);
        for (int i = 0; i < patients.length(); i++) {
            if (patients.getJSONObject(i).getString("id").equals(id)) {
                return patients.getJSONObject(i);
            }
        }
        throw new StandInServer.Failure(400, "就诊人不存在");
    }

    private static JSONObject device(Exchange ex, String id) throws Exception {
        JSONArray categories = ex.store.data.getJSONArray("deviceCategories");
        for (int i = 0; i < categories.length(); i++) {
            JSONArray details = categories.getJSONObject(i).getJSONArray("details");
            for (int j = 0; j < details.length(); j++) {
                if (details.getJSONObject(j).getString("id").equals(id)) {
                    return details.getJSONObject(j);
                }
            }
        }
        throw new StandInServer.Failure(404, "设备不存在");
    }
}
