/*
 * Fluent contract for the dialogs in this package. Each setter returns the config so calls chain,
 * and show() applies the collected text, listeners and visibility. The IDialogViewConfig callbacks
 * hand the caller one of the dialog's TextViews to style directly.
 */
package com.talriro.android.utils.view;

import android.view.View;
import android.widget.TextView;

public interface IDialogConfig {

    /**
     * In WYAbstractDialog a null or empty title makes show() hide the title view.
     */
    IDialogConfig title(String title);

    /**
     * 设置按钮点击之后是否关闭弹窗
     */
    IDialogConfig autoCancel(boolean autoCancel);

    /**
     * 设置弹窗是否可以取消
     */
    IDialogConfig cancelAble(boolean canel);


    /**
     * 中心文字
     */
    IDialogConfig content(String value);
    /**
     * 中心文字
     */
    IDialogConfig content(String value, boolean isHtml);

    /**
     * 设置额外文字，暂无作用
     */
    IDialogConfig extraContent(String value);


    /**
     * 设置确定键
     */
    IDialogConfig positiveValue(String value);

    /**
     * 设置确定键的点击事件
     */
    IDialogConfig positiveClick(View.OnClickListener listener);

    /**
     * 取消键
     */
    IDialogConfig negativeValue(String value);

    /**
     * 取消键的点击事件
     */
    IDialogConfig negativeClick(View.OnClickListener listener);


    /**
     * Call this last, because WYAbstractDialog applies button text, listeners and visibility only
     * here. The *ViewConfig methods take effect immediately.
     */
    void show();

    /**
     * 设置标题样式
     */
    IDialogConfig titleViewConfig(IDialogViewConfig config);

    /**
     * 设置弹窗正文的样式
     */
    IDialogConfig messageViewConfig(IDialogViewConfig config);
    /**
     * 设置确定按钮的样式
     */
    IDialogConfig positiveViewConfig(IDialogViewConfig config);

    /**
     * 设置取消按钮的样式
     */
    IDialogConfig negativeViewConfig(IDialogViewConfig config);

    interface IDialogViewConfig {

        /**
         * Receives the dialog's own TextView, so changes made here stay on the dialog.
         */
        void viewConfig(TextView view);
    }
}
