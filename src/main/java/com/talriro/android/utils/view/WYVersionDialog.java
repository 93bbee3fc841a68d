/*
 * Version alert dialog on its own layout, built through the initialize factories.
 * initContentView() binds the title, message and button views and sets the root's width to the
 * screen width minus 60 dp. It also adds a layout listener that caps the root's height at two
 * thirds of the screen height. The dialog is non-cancellable by default.
 */
package com.talriro.android.utils.view;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talriro.android.utils.R;
import com.talriro.android.utils.WYDisplayUtils;

/**
 * 版本更新弹窗，高度最多为屏幕高度的三分之二
 */
public class WYVersionDialog extends WYAbstractDialog {
    private ViewGroup mRlRoot;

    private WYVersionDialog(@NonNull Context context) {
        super(context);
    }

    private WYVersionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public static WYVersionDialog initialize(Context context) {
        return new WYVersionDialog(context);
    }

    public static WYVersionDialog initialize(Context context, int theme) {
        return new WYVersionDialog(context, theme);
    }

    @Override
    int getContentViewResId() {
        return R.layout.m_utils_dialog_version_alert;
    }

    @Override
    void initContentView() {
        titleTv = contentView.findViewById(R.id.m_utils_version_dialog_tv_title);
        messageTv = contentView.findViewById(R.id.m_utils_version_dialog_tv_content);
        cancelBtn = contentView.findViewById(R.id.m_utils_version_dialog_tv_negative);
        sureBtn = contentView.findViewById(R.id.m_utils_version_dialog_tv_positive);
        mRlRoot = contentView.findViewById(R.id.m_utils_version_dialog_rl_root);
        // Multiplying before dividing keeps precision, since 2 / 3 alone is 0 in int math.
        // Example: a 2400 px screen gives 4800 / 3 = 1600 px, and remainders round down.
        final int maxHeight = WYDisplayUtils.getLcdHeight(getContext()) * 2 / 3;
        ViewGroup.LayoutParams params = mRlRoot.getLayoutParams();
        // The width is the screen width minus 60 dp as converted by WYDisplayUtils.dip2px.
        params.width = WYDisplayUtils.getLcdWidth(getContext()) - WYDisplayUtils.dip2px(getContext(), 60.0F);
        // WRAP_CONTENT lets short content keep the dialog small; only the listener below caps the
        // height.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mRlRoot.setLayoutParams(params);
        // Stays registered and runs on every layout pass, so it also catches content that grows
        // after a later content() call.
        mRlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mRlRoot.getHeight() > maxHeight) {
                    mRlRoot.getLayoutParams().height = maxHeight;
                }
            }
        });
        // By default neither back nor outside touch dismisses.
        cancelAble(false);
    }


}
