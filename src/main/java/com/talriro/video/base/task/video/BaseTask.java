/*
 * Base for the call tasks. A constructor given a Context, or a WeakReference holding one, builds a
 * borderless AlertDialog and shows it at once with a spinner layout. Subclasses call dismissDialog
 * from their result callbacks. The no-argument constructor, or a null or cleared reference, leaves
 * the dialog null, so showing and dismissing then do nothing.
 */
package com.talriro.video.base.task.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.talriro.video.base.R;

import java.lang.ref.WeakReference;

public class BaseTask {
    /**
     * Set once the dialog has been shown. It is not cleared by dismissDialog, so a task shows its
     * dialog at most once.
     */
    private boolean showDialog = false;

    private AlertDialog dialog;

    /**
     * 创建提示
     *
     * @param mContext
     */
    private void initDialog(WeakReference<Context> mContext) {
        if (null != mContext && null != mContext.get()) {
            dialog = new AlertDialog.Builder(mContext.get(), R.style.dialogNoBg).create();
            dialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void initDialog(Context context) {
        dialog = new AlertDialog.Builder(context, R.style.dialogNoBg).create();
        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }

    private void showDialog() {
        if (!showDialog) {
            if (null != dialog) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.show();
                } catch (Exception e) {
                }
                // The spinner layout is set on the window after show(), replacing the default
                // alert content.
                dialog.getWindow().setContentView(R.layout.gh_video_spinner_progress_bar_dialog);
                showDialog = true;
            }
        }
    }

    /**
     * Acts only after showDialog has set the flag; errors from dismiss are swallowed.
     */
    protected void dismissDialog() {
        if (showDialog) {
            if (null != dialog) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }

    public BaseTask() {

    }

    public BaseTask(Context context) {
        initDialog(context);
        showDialog();
    }

    public BaseTask(WeakReference<Context> mContext) {
        initDialog(mContext);
        showDialog();
    }

}
