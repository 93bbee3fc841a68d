/*
 * Shows modal dialogs over an Activity for the running screen. Each method inflates its own layout
 * and wires button clicks to a ConfirmCallback. Every click handler calls the callback first and
 * then dismisses the dialog. All three dialogs use the same theme, and after show() each sets its
 * window width to 70% of the screen width. showConfirmDialog forwards to showExitDialog with the
 * cancel button enabled, showTwoButtonDialog takes caller-supplied button labels, and
 * showTimeoutDialog wires only a confirm button.
 */
package com.tellerel.ydjk.sportrun.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

/**
 * 运动时 弹框
 */
public class ConfirmDialog {

    /**
     * A dialog calls at most one of these methods per button press. The callback is never
     * null-checked before use, so callers must pass a non-null instance.
     */
    public interface ConfirmCallback {

        void confirm();

        void cancel();
    }

    // 带取消按钮的确认框
    public static void showConfirmDialog(Activity activity, String content, ConfirmCallback callback) {
        // Passing true keeps the cancel button visible and routes its click to callback.cancel().
        showExitDialog(activity, content, callback, true);
    }

    /**
     * When isConfirmDialog is false the cancel button is removed from the layout (GONE), so
     * confirm is the only button left and cancel() is never called from this dialog.
     */
    public static void showExitDialog(Activity activity, String content, ConfirmCallback callback, boolean isConfirmDialog) {
        final Dialog confirmDialog = new Dialog(activity, R.style.HomeDialogTheme);
        View dialogViewGroup = LayoutInflater.from(activity).inflate(R.layout.m_sport_run_exit_tip_dialog_layout, null);

        TextView contentTV = dialogViewGroup.findViewById(R.id.m_sport_exit_tip_tv);
        contentTV.setText(content);
        // 为 false 时隐藏取消按钮
        if (isConfirmDialog) {
            // cancel() runs before dismiss(), so the callback still sees the dialog on screen.
            dialogViewGroup.findViewById(R.id.m_sport_exit_cancel_tv).setOnClickListener(v -> {
                callback.cancel();
                confirmDialog.dismiss();
            });
        } else {
            dialogViewGroup.findViewById(R.id.m_sport_exit_cancel_tv).setVisibility(View.GONE);
        }

        dialogViewGroup.findViewById(R.id.m_sport_exit_confirm_tv).setOnClickListener(v -> {
            callback.confirm();
            confirmDialog.dismiss();
        });

        confirmDialog.setContentView(dialogViewGroup);
        confirmDialog.show();
        WindowManager.LayoutParams layoutParams = confirmDialog.getWindow().getAttributes();
        // The width is truncated to whole pixels. For example, a 1080 px wide display gives a 756
        // px dialog; the height keeps whatever the theme and layout set.
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.7);
        confirmDialog.getWindow().setAttributes(layoutParams);
    }

    // 双按钮确定框，可自定义按钮文字
    public static void showTwoButtonDialog(Activity activity, String content, String cancel, String confirm,
                                           ConfirmCallback callback) {
        final Dialog confirmDialog = new Dialog(activity, R.style.HomeDialogTheme);
        View dialogViewGroup = LayoutInflater.from(activity).inflate(R.layout.gh_cm_ttile_two_button_dialog_layout,
                null);
        // The cancel and confirm texts come straight from the caller, so any wording can be shown
        // on either button.
        TextView tvCancel = (TextView) dialogViewGroup.findViewById(R.id.m_app_dialog_cancel_tv); //取消
        TextView tvConfirm = (TextView) dialogViewGroup.findViewById(R.id.m_app_dialog_confirm_tv); //确定
        tvCancel.setText(cancel);
        tvConfirm.setText(confirm);
        TextView contentTV = dialogViewGroup.findViewById(R.id.m_app_dialog_tip_tv);
        contentTV.setText(content);
        tvCancel.setOnClickListener(v -> {
            callback.cancel();
            confirmDialog.dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            callback.confirm();
            confirmDialog.dismiss();
        });

        confirmDialog.setContentView(dialogViewGroup);
        confirmDialog.show();
        WindowManager.LayoutParams layoutParams = confirmDialog.getWindow().getAttributes();
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.7);
        confirmDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 运动超时提示
     */
    public static void showTimeoutDialog(Activity activity, ConfirmCallback callback) {
        final Dialog confirmDialog = new Dialog(activity, R.style.HomeDialogTheme);
        View dialogViewGroup = LayoutInflater.from(activity).inflate(R.layout.m_sport_run_exit_timeout_dialog_layout, null);

        // Only the confirm button has a listener here, so this dialog can only ever report
        // confirm().
        dialogViewGroup.findViewById(R.id.m_sport_timeout_confirm_tv).setOnClickListener(v -> {
            callback.confirm();
            confirmDialog.dismiss();
        });

        confirmDialog.setContentView(dialogViewGroup);
        confirmDialog.show();
        WindowManager.LayoutParams layoutParams = confirmDialog.getWindow().getAttributes();
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.7);
        confirmDialog.getWindow().setAttributes(layoutParams);
    }
}
