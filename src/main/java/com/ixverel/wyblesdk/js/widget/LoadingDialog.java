/*
 * Shows a loading dialog built from a layout that the constructor inflates once. onCreate, run
 * when the dialog is first created or shown, installs that same view and turns off cancelling by
 * touching outside.
 */
package com.ixverel.wyblesdk.js.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixverel.wyblesdk.R;

public class LoadingDialog extends AlertDialog {
    private final TextView mLoadingDialogTips;
    private View mView;

    public LoadingDialog(Context context) {
        super(context, R.style.ScanTipsDialog_style);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_bluetooth_loading, null);
        mLoadingDialogTips = mView.findViewById(R.id.m_permit_dialog_loading_tips);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(mView);
    }

}
