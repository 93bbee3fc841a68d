/*
 * Two-button dialog on the common double-button layout, built only through the initialize
 * factories. initContentView() binds the four views and makes the dialog non-cancellable by
 * default. Before the base show() runs, it checks whether exactly one button text is set. If so,
 * that button gets the single-button background drawable.
 */
package com.talriro.android.utils.view;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.talriro.android.utils.R;
import com.talriro.android.utils.WYStringUtils;

/**
 * 通用弹窗,有两个按钮
 */
public class WYCommonDialog extends WYAbstractDialog {
    private ViewGroup mTitleLLayout;

    private WYCommonDialog(@NonNull Context context) {
        super(context);
    }

    private WYCommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public static WYCommonDialog initialize(Context context) {
        // Uses the base class's default dialog theme.
        return new WYCommonDialog(context);
    }

    public static WYCommonDialog initialize(Context context, @StyleRes int theme) {
        return new WYCommonDialog(context, theme);
    }

    @Override
    int getContentViewResId() {
        return R.layout.m_utils_dialog_common_view_double;
    }

    @Override
    void initContentView() {
        titleTv = contentView.findViewById(R.id.m_utils_dialog_common_view_title_text);
        messageTv = contentView.findViewById(R.id.m_utils_dialog_common_view_message_text);
        cancelBtn = contentView.findViewById(R.id.m_utils_dialog_common_view_button_left);
        sureBtn = contentView.findViewById(R.id.m_utils_dialog_common_view_button_right);
        // By default neither back nor outside touch dismisses; call cancelAble(true) after
        // initialize to change that.
        cancelAble(false);
    }

    @Override
    public void show() {
        // Example: empty negativeValue with positiveValue "OK" restyles the right button. When
        // both or neither are set the backgrounds stay unchanged, and base show() hides any empty
        // button.
        if (WYStringUtils.isNull(negativeValue) && !WYStringUtils.isNull(positiveValue)) {
            // setBackground needs API 16, so older devices get setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                sureBtn.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.m_utils_selector_dialog_common_view_single_button_bg));
            } else {
                sureBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.m_utils_selector_dialog_common_view_single_button_bg));
            }
        } else if (!WYStringUtils.isNull(negativeValue) && WYStringUtils.isNull(positiveValue)) {
            if (Build.VERSION.SDK_INT < 16) {
                cancelBtn.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.m_utils_selector_dialog_common_view_single_button_bg));
            } else {
                cancelBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.m_utils_selector_dialog_common_view_single_button_bg));
            }
        }
        super.show();
    }
}
