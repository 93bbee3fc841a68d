/*
 * Shows a modal privacy-consent dialog. The constructor inflates the layout, finds its views and
 * wires the clicks. onCreate attaches the view and blocks dismissal by the back key or an outside
 * touch, so within the dialog only the two buttons close it. Agreeing stores key_privacy_policy as
 * true in the MMKV cache, which PrivacyManager.isPolicyAccepted reads; disagreeing stores nothing.
 * Either choice then notifies the listener if one is set. The two policy links open WebActivity
 * with a URL and leave the dialog showing.
 */
package com.tellerel.ydjk.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.api.WebUrls;
import com.tellerel.ydjk.base.util.CacheManager;
import com.tellerel.ydjk.web.WebActivity;

public class PrivacyDialog extends AlertDialog {
    private Context context;
    private View contentView;
    private TextView introText;
    private TextView cancelButton;
    private TextView sureButton;
    private TextView policyOneButton;
    private TextView policyTwoButton;

    private PrivacyListener listener;

    /**
     * Views are bound here rather than in onCreate, so the text and color setters already work
     * before show().
     */
    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyDialog_style);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.privacy_dialog_negotiation_info, null);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before dismiss and the callback, so a listener that checks PrivacyManager
                // already sees true.
                CacheManager.getInstance().getMmkv().putBoolean("key_privacy_policy", true);
                PrivacyDialog.this.dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyDialog.this.dismiss();
                if (listener != null) {
                    listener.onDisagree();
                }
            }
        });
        policyOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the agreement address under the "url" extra; the dialog stays open.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", WebUrls.protocolAgreementUrl());
                context.startActivity(intent);
            }
        });
        policyTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", WebUrls.privacyAgreementUrl());
                context.startActivity(intent);
            }
        });
    }

    private void initViews() {
        TextView tvTitle = (TextView) contentView.findViewById(R.id.wypermit_dialog_title);
        introText = (TextView) contentView.findViewById(R.id.wypermit_dialog_intro);
        // Lets long intro text scroll inside its TextView.
        introText.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelButton = (TextView) contentView.findViewById(R.id.permit_dialog_cancel);
        sureButton = (TextView) contentView.findViewById(R.id.permit_dialog_sure);
        policyOneButton = (TextView) contentView.findViewById(R.id.wypermit_privacy_policy_one);
        policyTwoButton = (TextView) contentView.findViewById(R.id.wypermit_privacy_policy_two);
    }

    public void setCancelText(String text) {
        cancelButton.setText(text);
    }

    public void setSureText(String text) {
        sureButton.setText(text);
    }

    /**
     * Takes a color string such as "#FF6600" or "#80FF6600". Color.parseColor throws
     * IllegalArgumentException on a value it cannot parse.
     */
    public void setSureTextColor(String text) {
        sureButton.setTextColor(Color.parseColor(text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentView was inflated with a null parent, so it is attached here.
        setContentView(contentView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
