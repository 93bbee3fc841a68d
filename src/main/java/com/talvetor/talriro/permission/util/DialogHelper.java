/*
 * Builds the modal dialogs of the permission flow: a one-button alert, a two-button confirm and a
 * go-to-settings prompt. The first two replace the dialog window's content with a custom layout
 * and find views by the ViewIds constants. Their button handlers run the caller's listener first
 * and then cancel the dialog. The settings prompt uses the stock AlertDialog message and buttons
 * instead.
 */
package com.talvetor.talriro.permission.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.talriro.permission.PermissionLayoutIds;
import com.talvetor.talriro.permission.PermissionStyleIds;
import com.talvetor.talriro.permission.ViewIds;

public class DialogHelper {
    public static void showAlert(Activity activity, String title, String message, String buttonText, View.OnClickListener onClickListener) {
        final AlertDialog dialog = new AlertDialog.Builder(activity, PermissionStyleIds.dialogTheme).create();
        // Outside taps and the back key are both ignored, so the button is the only way to close
        // this alert.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own content when first shown and would otherwise overwrite the custom layout.
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(PermissionLayoutIds.dialogButtonLayout);

        TextView tvTitle = window.findViewById(ViewIds.title);
        View titleView = window.findViewById(ViewIds.titleContainer);
        // A null or empty title hides the whole title container, not just the text view.
        if (title != null && !title.equals("")) {
            titleView.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView tvMessage = (TextView) window.findViewById(ViewIds.message);
        tvMessage.setText(message);
        Button button = (Button) window.findViewById(ViewIds.confirmButton);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener may be null; the dialog is cancelled after it either way.
                if (onClickListener != null)
                    onClickListener.onClick(v);
                dialog.cancel();
            }
        });
    }

    public static androidx.appcompat.app.AlertDialog showConfirmDialog(Activity activity,
                                                                       String title,
                                                                       String message,
                                                                       String okMsg,
                                                                       final View.OnClickListener okClick,
                                                                       String cancelMsg,
                                                                       final View.OnClickListener cancelClick,
                                                                       boolean forced) {
        final androidx.appcompat.app.AlertDialog dialog =
                new androidx.appcompat.app.AlertDialog.Builder(activity, PermissionStyleIds.dialogTheme)
                        .create();
        // With forced true, outside taps and the back key can close the dialog; with false, only
        // the two buttons can.
        dialog.setCanceledOnTouchOutside(forced);
        dialog.setCancelable(forced);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(PermissionLayoutIds.dialogLayout);

        TextView tvTitle = window.findViewById(ViewIds.title);
        View titleView = window.findViewById(ViewIds.titleContainer);
        // The divider under the title is shown or hidden together with the title container.
        View lineView = window.findViewById(ViewIds.titleDivider);
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        TextView tvMessage = (TextView) window.findViewById(ViewIds.message);
        tvMessage.setText(message);
        Button okButton = (Button) window.findViewById(ViewIds.okButton);
        okButton.setText(okMsg);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okClick != null)
                    okClick.onClick(v);
                dialog.cancel();
            }
        });

        // The cancel button mirrors the ok button: caller callback first, if any, then cancel.
        Button cancelButton = (Button) window.findViewById(ViewIds.cancelButton);
        cancelButton.setText(cancelMsg);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClick != null)
                    cancelClick.onClick(v);
                dialog.cancel();
            }
        });
        // The dialog is returned so the caller can keep a handle and close it from code.
        return dialog;
    }

    /**
     * Uses the default dialog theme, unlike the other two helpers, and inserts perm into a fixed
     * message. Stock buttons close the dialog themselves after their listener runs, so callback
     * needs no dismiss of its own.
     */
    public static androidx.appcompat.app.AlertDialog showSettingsDialog(final Context context, String perm,
                                                                        final DialogInterface.OnClickListener callback, final DialogInterface.OnClickListener cancel) {
        androidx.appcompat.app.AlertDialog permightDialog = new androidx.appcompat.app.AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage("用户您好，我们需要您开启" + perm + "权限申请，请点击前往设置页面")
                .setPositiveButton("前往设置页面", callback)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before cancel runs; cancel is called without a
                        // null check, so it must be supplied.
                        dialog.dismiss();
                        cancel.onClick(dialog,which);
                    }
                })
                .create();
        permightDialog.show();
        return permightDialog;
    }
}
