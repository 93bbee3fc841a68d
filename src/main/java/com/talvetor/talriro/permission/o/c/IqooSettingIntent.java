/*
 * Builds an explicit Intent aimed at a fixed activity in the com.iqoo.secure package, with this
 * app's package name in the "package" extra.
 */
package com.talvetor.talriro.permission.o.c;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Opens the iQOO security app for this package.
 */
public class IqooSettingIntent implements IntentFactory {

    private final Activity activity;

    public IqooSettingIntent(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Intent createIntent() throws Exception {
        return buildSettingIntent();
    }

    public Intent buildSettingIntent() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("package",activity.getPackageName());
        // An explicit component skips intent resolution, so if that app is missing, starting the
        // intent throws instead of falling back.
        ComponentName localComponentName = new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
        intent.setComponent(localComponentName);
        return intent;
    }
}
