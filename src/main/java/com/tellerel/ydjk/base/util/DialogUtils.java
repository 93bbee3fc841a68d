/*
 * Shows the app's plain AlertDialogs and tracks the most recent one in a weak static reference.
 * keep closes the previously tracked dialog and stores the new one. dismissDialog closes whichever
 * dialog is tracked. Each show method returns null, without showing anything, for a null context
 * or a finishing activity.
 */
package com.tellerel.ydjk.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * The app's plain dialogs: confirm, message and the manual step input. The dialog shown last is kept
 * so the step and health-auth flows can close it when their result arrives; a newer one closes it.
 */
public class DialogUtils {
    /**
     * Held weakly so a dialog whose activity is gone can be collected. This can be null at any
     * time.
     */
    private static WeakReference<Dialog> current;

    private static boolean canShow(Context context) {
        // A non-Activity context passes this check, but the finishing test applies only to
        // activities.
        return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
    }

    private static DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // Callers get a null View because no view of theirs was clicked.
                    listener.onClick(null);
                }
            }
        };
    }

    private static <D extends Dialog> D keep(D dialog) {
        // A flow's next dialog takes the place of its last one (a hint such as "授权状态查询中" is done).
        dismissDialog();
        current = new WeakReference<Dialog>(dialog);
        return dialog;
    }

    /**
     * A message with a left (cancel) and right (confirm) button; null when the context can't show it.
     */
    public static AlertDialog showConfirmDialog(Context context, String message, String leftText,
                                                View.OnClickListener leftListener, String rightText,
                                                View.OnClickListener rightListener) {
        if (!canShow(context)) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(leftText, wrap(leftListener))
                .setPositiveButton(rightText, wrap(rightListener))
                .create();
        // The dialog is shown first and then kept. The previous dialog closes after the new one is
        // on screen.
        dialog.show();
        return keep(dialog);
    }

    public static AlertDialog showMessageDialog(Context context, String message, String buttonText,
                                                View.OnClickListener listener) {
        if (!canShow(context)) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, wrap(listener))
                .create();
        dialog.show();
        return keep(dialog);
    }

    /**
     * A number input; an empty or non-numeric entry counts as cancel.
     */
    public static AlertDialog showStepInputDialog(Context context, String title, final OnStepInputListener listener) {
        if (!canShow(context)) {
            return null;
        }
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel triggers the OnCancelListener below, so the Cancel button reports
                        // through listener.onCancel.
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString().trim();
                        int value;
                        try {
                            // -1 marks no usable value. A number too large for int, such as
                            // 99999999999, throws and also becomes -1.
                            value = TextUtils.isEmpty(text) ? -1 : Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            value = -1;
                        }
                        // Any negative value, whether the sentinel or a typed minus sign, is
                        // reported as cancel, and zero counts as input. A positive button
                        // dismisses without cancelling, so the listener hears from exactly one
                        // path.
                        if (value < 0) {
                            listener.onCancel();
                        } else {
                            listener.onInput(value);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Also reached through the back key or a touch outside the dialog.
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        return keep(dialog);
    }

    public static void dismissDialog() {
        Dialog dialog = current == null ? null : current.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already closed or collected, so a later call does
        // nothing.
        current = null;
    }

    /**
     * Same as dismissDialog. It closes whichever dialog was tracked last.
     */
    public static void dismissProgress() {
        dismissDialog();
    }
}
