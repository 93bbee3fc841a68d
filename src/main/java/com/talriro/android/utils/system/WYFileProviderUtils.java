package com.talriro.android.utils.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.talriro.android.utils.WYCoreUtils;

import java.io.File;

public class WYFileProviderUtils {

    private static final String AUTHORITIES;

    static {
        // Computed once at class load from WYCoreUtils.getApp(). It must match the provider
        // authority declared in the manifest, or getUriForFile throws IllegalArgumentException.
        AUTHORITIES = WYCoreUtils.getApp().getPackageName() + ".weiyi.fileprovider";
    }

    public static Uri getFileUri(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, AUTHORITIES, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static Intent setIntentDataAndType(Intent intent, String type, File file, boolean grantWriteUriPermission) {
        // Uses the application from WYCoreUtils.getApp() as the context.
        return setIntentDataAndType(WYCoreUtils.getApp(), intent, type, file, grantWriteUriPermission);
    }

    public static Intent setIntentDataAndType(Context context, Intent intent, String type, File file) {
        return setIntentDataAndType(context, intent, type, file, false);
    }

    private static Intent setIntentDataAndType(Context context, Intent intent, String type, File file, boolean grantWriteUriPermission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The file must lie under a path configured for the provider, otherwise getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, AUTHORITIES, file);
            intent.setDataAndType(uri, type);
            // Without this read grant the receiving app cannot open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (grantWriteUriPermission) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
        return intent;
    }
}
