/*
 * Bottom dialog that offers WeChat timeline, WeChat friend or cancel for one ShareEntity. A share
 * button starts ShareManager with the matching type and closes the dialog at once, without waiting
 * for the share to finish.
 */
package com.tellerel.ydjk.base.share;

import android.app.Activity;
import android.view.View;

import com.tellerel.ydjk.res.ViewIds;
import com.tellerel.ydjk.base.WebViewRegistry;
import com.tellerel.ydjk.base.view.BaseBottomDialog;

public class ShareDialog extends BaseBottomDialog implements View.OnClickListener {

    private ShareEntity shareEntity;
    private Activity activity;

    public ShareDialog(Activity fragmentActivity, ShareEntity entity) {
        setCancelable(true);
        this.activity = fragmentActivity;
        this.shareEntity = entity;
    }

    @Override
    public int getLayoutId() {
        return WebViewRegistry.shareDialogLayout;
    }

    @Override
    public void bindView(View v) {
        // These three ids must exist in the share dialog layout, because the findViewById results
        // are used with no null check.
        v.findViewById(ViewIds.shareTimeline).setOnClickListener(this);
        v.findViewById(ViewIds.shareWeixin).setOnClickListener(this);
        v.findViewById(ViewIds.shareCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == ViewIds.shareCancel) {
            dismiss();
        } else if (i == ViewIds.shareTimeline) {
            // Each click makes a new ShareManager. The entity passed in is the one this dialog
            // holds, and the share task changes it.
            new ShareManager(activity).share(shareEntity, ShareTypes.FRIEND_CIRCLE);
            dismiss();

        } else if (i == ViewIds.shareWeixin) {
            new ShareManager(activity).share(shareEntity, ShareTypes.WEIXIN);
            dismiss();

        }
    }
}
