package selmelix.scc;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device id given to the engine: ANDROID_ID, or a random id kept in the SDK's preferences when
 * the system has none.
 */
public final class DeviceIdProvider {
    private static final String PREFS = "scc_device";
    private static final String KEY_ID = "device_id";

    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the stored id.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_ID, null);
        // Generated once and then kept. It survives restarts but not clearing the app's data.
        // apply() writes in the background.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}
