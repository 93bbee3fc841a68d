// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served): the SDK's service
// manager under its obfuscated name a.e.d_2, as the copied binder callbacks in health/ipc call it; its
// clear-named form is internal.HealthServiceManager, which extends it.
package com.hihonor.mcs.fitness.health.a.e;

import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.datastruct.Field;
import com.hihonor.mcs.fitness.health.goals.GoalListener;
import com.hihonor.mcs.fitness.health.internal.data.GoalState;
import com.hihonor.mcs.fitness.health.internal.exception.IllegalDataTypeException;
import com.hihonor.mcs.fitness.health.internal.field.FieldSpec;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d_2 {
    /** goal subscriptions by listener */
    public final Map<GoalListener, GoalState> b = new ConcurrentHashMap<>();
    /** real-time listeners by data type */
    public final Map<Integer, d_2$c> c_3 = new ConcurrentHashMap<>();

    /** log tag */
    public static String b() {
        return "HealthKit";
    }

    /** fills a sample of the given type from a JSON body, by the fields registered for that type */
    public static void l(d_2 manager, SampleData sample, JSONObject json, int type) throws JSONException, IllegalDataTypeException {
        Map<String, FieldSpec> fields = Field.DATA_FIELD_NAME.get(type);
        if (fields == null) {
            throw new IllegalDataTypeException("no fields for data type " + type);
        }
        sample.setDataType(type);
        sample.setStartTime(json.optLong("startTime"));
        sample.setEndTime(json.optLong("endTime"));
        for (Map.Entry<String, FieldSpec> field : fields.entrySet()) {
            String name = field.getKey();
            if (json.isNull(name)) {
                continue;
            }
            switch (field.getValue().valueType) {
                case "Integer": sample.putInteger(name, json.getInt(name)); break;
                case "Long": sample.putLong(name, json.getLong(name)); break;
                case "Float": sample.putFloat(name, (float) json.getDouble(name)); break;
                default: sample.putDouble(name, json.getDouble(name));
            }
        }
    }
}
