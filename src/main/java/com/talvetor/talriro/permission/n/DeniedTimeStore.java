/*
 * Records when each permission group was last denied and says whether it may be requested again.
 * The times live in a private SharedPreferences file named "Permissions", so all state is on disk
 * rather than in fields. recordDeniedTime maps a list of denied permission names to one group and
 * stamps that group's key through the shared instance. canRequest maps a PermissionType to the
 * matching is...Expired check, which compares the stored time with the current clock. Each group's
 * setter and checker must use the same key string, or a recorded denial would never be seen.
 */
package com.talvetor.talriro.permission.n;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talvetor.talriro.permission.constant.PermissionConstants;

import java.util.List;

/**
 * Keeps the time each permission group was last denied, so that it is not requested again within two days.
 */
@SuppressLint("methodCount")
public class DeniedTimeStore {
    /**
     * Interval before a denied permission may be requested again (ms).
     * 2days == 172,800,000 ms
     */
    private static final long TIME_INTERVAL = 172800000;

    /**
     * Set lazily by getInstance and read by recordDeniedTime and canRequest. The constructor is
     * public, so other instances can exist, but every instance reads and writes the same
     * preferences file.
     */
    public static DeniedTimeStore instance;
    private Context appContext;

    public DeniedTimeStore(Context appContext) {
        // Keeping the application context rather than the caller's lets this long-lived object
        // outlive any Activity passed in.
        this.appContext = appContext.getApplicationContext();
    }

    public static DeniedTimeStore getInstance(Context context) {
        // The outer check skips the lock once the instance exists. The inner check under the class
        // lock stops two threads that both saw null from each building an instance. After the
        // first call, the context argument is ignored.
        if (instance == null) {
            synchronized (DeniedTimeStore.class) {
                if (instance == null) {
                    instance = new DeniedTimeStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Whether two days have passed since storage was last denied.
     */
    public boolean isStorageExpired() {
        // A missing key reads as 0, so a group never denied gives a huge difference and counts as
        // expired. The test is strict: denied at T and checked at T + 172,800,000 gives exactly
        // the interval and returns false, while one millisecond later returns true.
        long lastRequestedTime = getPrefs().getLong("permission_denied_time_storage", 0);
        // If the clock is set back before the stored time, the difference goes negative. The group
        // then stays blocked until the clock passes the stored time by two days.
        return System.currentTimeMillis() - lastRequestedTime > TIME_INTERVAL;
    }

    /**
     * Whether two days have passed since location was last denied.
     */
    public boolean isLocationExpired() {
        // Uses the same zero default and strict two-day comparison as the storage check, with its
        // own key.
        long lastRequestedTime = getPrefs().getLong("permission_denied_time_location", 0);
        return System.currentTimeMillis() - lastRequestedTime > TIME_INTERVAL;
    }

    /**
     * Whether two days have passed since phone state was last denied.
     */
    public boolean isPhoneStateExpired() {
        long lastRequestedTime = getPrefs().getLong("permission_denied_time_phone_state", 0);
        return System.currentTimeMillis() - lastRequestedTime > TIME_INTERVAL;
    }

    /**
     * Whether two days have passed since call log was last denied.
     */
    public boolean isCallLogExpired() {
        long lastRequestedTime = getPrefs().getLong("permission_denied_time_call_log", 0);
        return System.currentTimeMillis() - lastRequestedTime > TIME_INTERVAL;
    }

    /**
     * Whether two days have passed since contacts were last denied.
     */
    public boolean isContactExpired() {
        long lastRequestedTime = getPrefs().getLong("permission_denied_time_contact", 0);
        return System.currentTimeMillis() - lastRequestedTime > TIME_INTERVAL;
    }

    /**
     * Whether two days have passed since calendar was last denied.
     */
    public boolean isCalendarExpired() {
        long lastRequestedTime = getPrefs().getLong("permission_denied_time_calendar", 0);
        return System.currentTimeMillis() - lastRequestedTime > TIME_INTERVAL;
    }

    /**
     * Whether two days have passed since camera was last denied.
     */
    public boolean isCameraExpired() {
        long lastRequestedTime = getPrefs().getLong("permission_denied_time_camera", 0);
        return System.currentTimeMillis() - lastRequestedTime > TIME_INTERVAL;
    }

    /**
     * Whether two days have passed since audio recording was last denied.
     */
    public boolean isAudioExpired() {
        long lastRequestedTime = getPrefs().getLong("permission_denied_time_audio", 0);
        return System.currentTimeMillis() - lastRequestedTime > TIME_INTERVAL;
    }


    /**
     * Whether two days have passed since body sensors were last denied.
     */
    public boolean isSensorExpired() {
        long lastRequestedTime = getPrefs().getLong("permission_denied_time_sensor", 0);
        return System.currentTimeMillis() - lastRequestedTime > TIME_INTERVAL;
    }

    /**
     * Whether two days have passed since SMS was last denied.
     */
    public boolean isSmsExpired() {
        long lastRequestedTime = getPrefs().getLong("permission_denied_time_sms", 0);
        return System.currentTimeMillis() - lastRequestedTime > TIME_INTERVAL;
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app. Every setter and checker goes through
     * here, so they all share one file name.
     */
    public SharedPreferences getPrefs() {
        return appContext.getSharedPreferences("Permissions", Context.MODE_PRIVATE);
    }

    /**
     * deniedTime should be epoch milliseconds from System.currentTimeMillis, since the checkers
     * subtract it from that clock.
     */
    public void setStorageDeniedTime(long deniedTime) {
        // apply() updates the in-memory value at once, so a check right after sees it, while the
        // disk write finishes in the background.
        getPrefs().edit().putLong("permission_denied_time_storage", deniedTime).apply();
    }

    public void setLocationDeniedTime(long deniedTime) {
        getPrefs().edit().putLong("permission_denied_time_location", deniedTime).apply();
    }

    public void setPhoneStateDeniedTime(long deniedTime) {
        getPrefs().edit().putLong("permission_denied_time_phone_state", deniedTime).apply();
    }

    public void setCallLogDeniedTime(long deniedTime) {
        getPrefs().edit().putLong("permission_denied_time_call_log", deniedTime).apply();
    }

    public void setContactDeniedTime(long deniedTime) {
        getPrefs().edit().putLong("permission_denied_time_contact", deniedTime).apply();
    }

    public void setCalendarDeniedTime(long deniedTime) {
        getPrefs().edit().putLong("permission_denied_time_calendar", deniedTime).apply();
    }

    public void setCameraDeniedTime(long deniedTime) {
        getPrefs().edit().putLong("permission_denied_time_camera", deniedTime).apply();
    }

    public void setAudioDeniedTime(long deniedTime) {
        getPrefs().edit().putLong("permission_denied_time_audio", deniedTime).apply();
    }


    public void setSensorDeniedTime(long deniedTime) {
        getPrefs().edit().putLong("permission_denied_time_sensor", deniedTime).apply();
    }

    public void setSmsDeniedTime(long deniedTime) {
        getPrefs().edit().putLong("permission_denied_time_sms", deniedTime).apply();
    }

    /**
     * Records the denial time for the first matching permission group.
     *
     * @param deniedPermissions : denied permissions
     * @param deniedTime        : time of denial (ms)
     */
    public void recordDeniedTime(Context context, List<String> deniedPermissions, long deniedTime) {
        // With a null context nothing is recorded and every stored time is left as it was.
        if (context == null) {
            return;
        }
        //location
        if (deniedPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                || deniedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Branch order sets priority: only the first matching group is stamped. For example, a
            // list with both CAMERA and RECORD_AUDIO records only camera, and audio keeps its old
            // time. The write goes through the shared instance from getInstance, not necessarily
            // this one.
            getInstance(context).setLocationDeniedTime(deniedTime);
            Log.d("WYPermission", "setDeniedPermissionTime: \u4f4d\u7f6e" + deniedTime);
        } //phone
        else if (deniedPermissions.contains(Manifest.permission.READ_PHONE_STATE)
                || deniedPermissions.contains(Manifest.permission.CALL_PHONE)
                || deniedPermissions.contains(Manifest.permission.USE_SIP)) {
            // CALL_PHONE and USE_SIP also count as phone state, so denying either blocks later
            // PER_PHONE_STATE checks.
            getInstance(context).setPhoneStateDeniedTime(deniedTime);
            Log.d("WYPermission", "setDeniedPermissionTime: \u7535\u8bdd" + deniedTime);
        } //calendar
        else if (deniedPermissions.contains(Manifest.permission.READ_CALENDAR)
                || deniedPermissions.contains(Manifest.permission.WRITE_CALENDAR)) {
            getInstance(context).setCalendarDeniedTime(deniedTime);
            Log.d("WYPermission", "setDeniedPermissionTime: \u65e5\u5386" + deniedTime);
        } //camera
        else if (deniedPermissions.contains(Manifest.permission.CAMERA)) {
            getInstance(context).setCameraDeniedTime(deniedTime);
            Log.d("WYPermission", "setDeniedPermissionTime: \u76f8\u673a" + deniedTime);
        } //contacts
        else if (deniedPermissions.contains(Manifest.permission.READ_CONTACTS)
                || deniedPermissions.contains(Manifest.permission.WRITE_CONTACTS)
                || deniedPermissions.contains(Manifest.permission.GET_ACCOUNTS)) {
            // GET_ACCOUNTS counts toward contacts along with the two contact permissions.
            getInstance(context).setContactDeniedTime(deniedTime);
            Log.d("WYPermission", "setDeniedPermissionTime: \u8054\u7cfb\u4eba" + deniedTime);
        } //microphone
        else if (deniedPermissions.contains(Manifest.permission.RECORD_AUDIO)) {
            getInstance(context).setAudioDeniedTime(deniedTime);
            Log.d("WYPermission", "setDeniedPermissionTime: \u9ea6\u514b\u98ce" + deniedTime);
        } //call log
        else if (deniedPermissions.contains(Manifest.permission.READ_CALL_LOG)
                || deniedPermissions.contains(Manifest.permission.WRITE_CALL_LOG)
                || deniedPermissions.contains(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
            // PROCESS_OUTGOING_CALLS is grouped with the call-log permissions.
            getInstance(context).setCallLogDeniedTime(deniedTime);
            Log.d("WYPermission", "setDeniedPermissionTime: \u901a\u8bdd\u8bb0\u5f55" + deniedTime);
        } //sms
        else if (deniedPermissions.contains(Manifest.permission.SEND_SMS)
                || deniedPermissions.contains(Manifest.permission.RECEIVE_SMS)
                || deniedPermissions.contains(Manifest.permission.READ_SMS)) {
            getInstance(context).setSmsDeniedTime(deniedTime);
            Log.d("WYPermission", "setDeniedPermissionTime: \u77ed\u4fe1" + deniedTime);
        } //storage
        else if (deniedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                || deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Storage is checked second to last, so a list that also holds an earlier group's
            // permission never stamps storage.
            getInstance(context).setStorageDeniedTime(deniedTime);
            Log.d("WYPermission", "setDeniedPermissionTime: \u5b58\u50a8" + deniedTime);
        } //body sensors
        else if (deniedPermissions.contains(Manifest.permission.BODY_SENSORS)) {
            // Body sensors come last. A list with no permission from any listed group writes
            // nothing.
            getInstance(context).setSensorDeniedTime(deniedTime);
            Log.d("WYPermission", "setDeniedPermissionTime: \u4f20\u611f\u5668" + deniedTime);
        }
    }

    /**
     * Returns true when the group's last denial is older than two days or was never recorded. A
     * null type throws NullPointerException at the switch.
     */
    public static boolean canRequest(Context context, PermissionConstants.PermissionType type) {
        switch (type) {
            case PER_STORAGE: {
                return DeniedTimeStore.getInstance(context).isStorageExpired();
            }
            case PER_LOCATION: {
                return DeniedTimeStore.getInstance(context).isLocationExpired();
            }
            case PER_PHONE_STATE: {
                return DeniedTimeStore.getInstance(context).isPhoneStateExpired();
            }
            case PER_CALL_LOG: {
                return DeniedTimeStore.getInstance(context).isCallLogExpired();
            }
            case PER_CONTACT: {
                return DeniedTimeStore.getInstance(context).isContactExpired();
            }
            case PER_CALENDAR: {
                return DeniedTimeStore.getInstance(context).isCalendarExpired();
            }
            case PER_CAMERA: {
                return DeniedTimeStore.getInstance(context).isCameraExpired();
            }
            case PER_AUDIO: {
                return DeniedTimeStore.getInstance(context).isAudioExpired();
            }
            case PER_SENSOR: {
                return DeniedTimeStore.getInstance(context).isSensorExpired();
            }
            case PER_SMS: {
                return DeniedTimeStore.getInstance(context).isSmsExpired();
            }
            // Types without a case here are never held back and always report true.
            default: {
                return true;
            }
        }
    }

}
