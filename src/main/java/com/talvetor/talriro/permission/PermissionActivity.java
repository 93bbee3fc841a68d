/*
 * Runs a permission step for a caller that may not be an Activity. A static start method stores
 * the listener, puts a mode and its data into the intent, and launches this screen. onCreate then
 * requests permissions, opens the app's system settings page or shows the reason dialog. Each of
 * these paths ends in finishWithResult, which closes the screen and calls the stored listener.
 */
package com.talvetor.talriro.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.talvetor.talriro.permission.util.DialogHelper;

/**
 * Invisible screen for hosts that are not an Activity: asks the system for permissions, opens the
 * app's settings page, or shows the reason dialog, then reports to the listener and closes.
 */
public class PermissionActivity extends Activity {

    public interface RequestListener {
        void onFinished();
    }

    private static final String KEY_MODE = "mode";
    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final int MODE_REQUEST = 1;
    private static final int MODE_SETTINGS = 2;
    private static final int MODE_DIALOG = 3;
    private static final int REQUEST_CODE = 0x5052;

    /** One pending listener at a time: the screen is modal. */
    private static RequestListener pendingListener;

    public static void requestPermissions(Context context, String[] permissions, RequestListener listener) {
        start(context, new Intent().putExtra(KEY_MODE, MODE_REQUEST).putExtra(KEY_PERMISSIONS, permissions), listener);
    }

    public static void startWithCallback(Context context, RequestListener listener) {
        start(context, new Intent().putExtra(KEY_MODE, MODE_SETTINGS), listener);
    }

    public static void showCustomDialog(Context context, String title, String message, RequestListener listener) {
        start(context, new Intent().putExtra(KEY_MODE, MODE_DIALOG).putExtra(KEY_TITLE, title)
                .putExtra(KEY_MESSAGE, message), listener);
    }

    private static void start(Context context, Intent intent, RequestListener listener) {
        pendingListener = listener;
        intent.setClass(context, PermissionActivity.class);
        // Starting an activity from a non-Activity context requires a new task. Without this flag
        // the platform throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen does not prompt or open settings again. It waits for the result of
        // the first launch.
        if (savedInstanceState != null) return;
        // An intent with no mode falls back to the permission request.
        int mode = getIntent().getIntExtra(KEY_MODE, MODE_REQUEST);
        if (mode == MODE_SETTINGS) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            try {
                // Uses startActivityForResult so that returning from the settings page reaches
                // onActivityResult and closes this screen.
                startActivityForResult(settings, REQUEST_CODE);
            } catch (Exception e) {
                // Thrown when no activity handles the settings intent. The screen finishes at
                // once, so the listener still hears back.
                finishWithResult();
            }
        } else if (mode == MODE_DIALOG) {
            DialogHelper.showAlert(this, getIntent().getStringExtra(KEY_TITLE), getIntent().getStringExtra(KEY_MESSAGE),
                    getString(PermissionStrings.goToSettings), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishWithResult();
                        }
                    });
        } else {
            // The framework answers through onRequestPermissionsResult below.
            requestPermissions(getIntent().getStringArrayExtra(KEY_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and grant results are not passed on. The listener only learns that the
        // prompt closed, and it must check the grants itself.
        finishWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finishWithResult();
    }

    private void finishWithResult() {
        RequestListener listener = pendingListener;
        // The listener is cleared before it is called. If more than one result path fires, it
        // still runs at most once per start.
        pendingListener = null;
        finish();
        if (listener != null) listener.onFinished();
    }
}
