/*
 * Headless platform fragment that stores a listener, asks the framework for the given permissions
 * under its own request code, and calls the listener once when that prompt's result comes back.
 */
package com.talvetor.talriro.permission;

import android.app.Fragment;

/**
 * Headless fragment that asks the system for permissions and reports back when the prompt closes.
 */
public class PermissionFragment extends Fragment {

    private static final int REQUEST_CODE = 0x5051;
    private PermissionActivity.RequestListener listener;

    public static PermissionFragment newInstance() {
        return new PermissionFragment();
    }

    public void requestPermissions2(String[] permissions, PermissionActivity.RequestListener callback) {
        this.listener = callback;
        // The fragment must already be attached to an activity. The platform Fragment throws if it
        // is not.
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored and the listener is kept.
        if (requestCode != REQUEST_CODE) return;
        PermissionActivity.RequestListener callback = listener;
        // The listener is cleared before the call, so each request notifies at most once.
        listener = null;
        if (callback != null) callback.onFinished();
    }
}
