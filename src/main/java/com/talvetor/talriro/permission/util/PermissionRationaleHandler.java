/*
 * Shows the go-to-settings dialog for denied permissions, describing them with text
 * PermissionConstants builds from the list. Confirming calls the listener's openSettings and
 * cancelling calls recheck, each after dismissing the dialog.
 */
package com.talvetor.talriro.permission.util;

import android.content.Context;
import android.content.DialogInterface;

import com.talvetor.talriro.permission.callback.DenialHandler;
import com.talvetor.talriro.permission.constant.PermissionConstants;

import java.util.List;

public class PermissionRationaleHandler implements DenialHandler<List<String>> {

    @Override
    public void showDenial(Context context, List<String> permission, final DenialListener listener) {
       // Appending "" turns a null description into the text "null" instead of failing.
       DialogHelper.showSettingsDialog(context, PermissionConstants.getPermissionDescriptions(context,permission) + "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.openSettings();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                listener.recheck();
            }
        });

    }
}
