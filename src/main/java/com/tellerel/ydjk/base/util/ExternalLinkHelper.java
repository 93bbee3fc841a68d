package com.tellerel.ydjk.base.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a link outside the app (browser or the app that handles it, e.g. the WeCom service chat).
 */
public class ExternalLinkHelper {

    public static void openLink(Context context, String url) {
        // Null context or empty URL does nothing.
        if (context == null || StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity keeps the new screen in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the URL.
            Toast.makeText(context, "未找到可打开链接的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
