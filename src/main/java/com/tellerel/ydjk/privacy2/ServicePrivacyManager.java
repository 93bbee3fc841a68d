/*
 * Asks for consent once per service key and stores an agreement in MMKV under
 * "key_service_privacy_" plus the key. checkPrivacy agrees at once when a stored agreement exists,
 * and otherwise shows a dialog. In the dialog, agree stores the consent and reports onAgree, and
 * disagree reports onRefuse without storing anything, so the next check asks again. Closing the
 * dialog any other way reports onDismiss.
 */
package com.tellerel.ydjk.privacy2;

import android.app.Activity;
import android.app.AlertDialog;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.util.CacheManager;

/**
 * Asks once per partner service (the key) for consent to hand the user's data over; an agreement is
 * kept, so later checks for that service agree at once.
 */
public class ServicePrivacyManager {
    private static final String KEY_PREFIX = "key_service_privacy_";
    private static final ServicePrivacyManager instance = new ServicePrivacyManager();

    public static ServicePrivacyManager getInstance() {
        return instance;
    }

    public boolean isAgreed(String key) {
        // MMKV's decodeBool gives false for a key it has never stored, so a service that has never
        // been answered counts as not agreed.
        return CacheManager.getInstance().getMmkv().decodeBool(KEY_PREFIX + key);
    }

    public void checkPrivacy(Activity activity, final String key, final PrivacyCallback callback) {
        if (isAgreed(key)) {
            callback.onAgree();
            return;
        }
        // A one-element array lets the lambdas set a flag they share. Clicking a dialog button
        // also dismisses the dialog, so without this flag a button press would report onDismiss as
        // well.
        final boolean[] answered = {false};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.service_privacy_title)
                .setMessage(R.string.service_privacy_message)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    answered[0] = true;
                    // The consent is stored before onAgree runs, so a check made from inside the
                    // callback already sees it.
                    CacheManager.getInstance().getMmkv().encode(KEY_PREFIX + key, true);
                    callback.onAgree();
                })
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> {
                    answered[0] = true;
                    callback.onRefuse();
                })
                .setOnDismissListener(dialog -> {
                    if (!answered[0]) {
                        callback.onDismiss();
                    }
                })
                .show();
    }
}
