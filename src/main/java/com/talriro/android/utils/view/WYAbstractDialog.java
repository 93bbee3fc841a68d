/*
 * Base for this package's dialogs. The constructor inflates the subclass layout and lets the
 * subclass bind the title, message and button views. The IDialogConfig setters store text and
 * listeners, and show() turns them into visibility, text and click handling just before display.
 * title() and content() also update their views at once, while button text and listeners wait for
 * show(). A view whose text is null or empty by WYStringUtils is set to GONE.
 */
package com.talriro.android.utils.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.talriro.android.utils.R;
import com.talriro.android.utils.WYStringUtils;

abstract class WYAbstractDialog extends Dialog implements IDialogConfig {
    /**
     * Read inside each button's click wrapper at click time, so changing it after show() still
     * affects later clicks.
     */
    protected boolean autoCancel = true;
    protected String contentMessage;
    /**
     * 显示的信息view
     */
    protected TextView messageTv;
    /**
     * 显示标题的textview
     */
    protected TextView titleTv;
    protected View contentView;
    /**
     * 在默认模式下这个是取消按钮
     */
    protected TextView cancelBtn;
    /**
     * 在默认模式下这个是确定按钮
     */
    protected TextView sureBtn;
    protected String negativeValue;
    protected String positiveValue;
    protected View.OnClickListener negativeListener;
    protected View.OnClickListener positiveListener;
    private String title;

    WYAbstractDialog(@NonNull Context context) {
        this(context, R.style.m_utils_AppCompatDialogStyle);
    }

    /**
     * getContentViewResId() and initContentView() run from this constructor before subclass field
     * initializers run. A subclass field given an initializer would overwrite what
     * initContentView() assigned to it.
     */
    WYAbstractDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        contentView = LayoutInflater.from(context).inflate(getContentViewResId(), null, false);
        initContentView();
    }

    @LayoutRes
    abstract int getContentViewResId();

    abstract void initContentView();

    /**
     * Shows the button only when value has text, and only then installs a wrapper that calls
     * listener (if non-null) and then cancels when autoCancel is set. With no text the button is
     * GONE and keeps any earlier listener.
     */
    private void checkButton(final TextView btn, String value, final View.OnClickListener listener) {
        if (btn == null) {
            return;
        }
        if (checkVisible(value, btn)) {
            btn.setText(value);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    if (autoCancel) {
                        cancel();
                    }
                }
            });
        }

    }

    /**
     * Returns false and changes nothing for a null view. Otherwise it sets GONE for empty text,
     * VISIBLE for non-empty text, and returns whether the text is non-empty.
     */
    private boolean checkVisible(String text, View view) {
        if (view == null) {
            return false;
        }
        view.setVisibility(WYStringUtils.isNull(text) ? View.GONE : View.VISIBLE);
        return WYStringUtils.isNotNull(text);
    }

    @Override
    public IDialogConfig autoCancel(boolean whenClickConfirmAutoCancel) {
        this.autoCancel = whenClickConfirmAutoCancel;
        return this;
    }

    @Override
    public IDialogConfig cancelAble(boolean cancelAble) {
        // The back key and outside touches follow the same flag.
        this.setCancelable(cancelAble);
        this.setCanceledOnTouchOutside(cancelAble);
        return this;
    }


    @Override
    public IDialogConfig title(String value) {
        // Stored so show() can hide the title view when the value is empty.
        this.title = value;
        if (titleTv != null) {
            titleTv.setText(value);
        }
        return this;
    }

    @Override
    public IDialogConfig content(String value) {
        this.contentMessage = value;
        if (messageTv != null) {
            messageTv.setText(value);
        }
        return this;
    }

    @Override
    public IDialogConfig content(String text, boolean isHtml) {
        // Plain mode delegates to content(String), which also null-checks messageTv.
        if (!isHtml) {
            content(text);
            return this;
        } else {
            this.contentMessage = text;
            if (WYStringUtils.isNotNull(text)) {
                // Newlines become <br/> before HTML parsing, because HTML collapses raw newlines;
                // for example "a\nb" renders on two lines. Empty text is stored but leaves the
                // view's previous text, and show() then hides the view.
                messageTv.setText(Html.fromHtml(text.replace("\n", "<br/>")));
            }
            return this;
        }
    }

    @Override
    public IDialogConfig extraContent(String value) {
        return this;
    }

    @Override
    public IDialogConfig positiveValue(String value) {
        // Only stored; show() applies the button text and listener.
        this.positiveValue = value;
        return this;
    }

    @Override
    public IDialogConfig positiveClick(View.OnClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    @Override
    public IDialogConfig negativeValue(String value) {
        this.negativeValue = value;
        return this;
    }

    @Override
    public IDialogConfig negativeClick(View.OnClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    /**
     * Subclasses can override this or getContentLayout() to point show()'s visibility check at a
     * different view.
     */
    protected TextView getTitleLayout() {
        return titleTv;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void show() {
        // Skips showing when the host Activity is finishing or destroyed, since a dialog on a dead
        // window throws BadTokenException. isDestroyed() needs API 17, as the annotation records.
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                return;
            }
        }
        // Runs on every show(), so setters called between shows take effect next time, and each
        // call installs a fresh click wrapper.
        checkButton(sureBtn, positiveValue, positiveListener);
        checkButton(cancelBtn, negativeValue, negativeListener);
        checkVisible(title, getTitleLayout());
        checkVisible(contentMessage, getContentLayout());
        // Reuses the single view inflated in the constructor.
        setContentView(contentView);
        super.show();
    }

    @Override
    public IDialogConfig positiveViewConfig(IDialogViewConfig config) {
        if (sureBtn != null) {
            config.viewConfig(sureBtn);
        }
        return this;
    }

    @Override
    public IDialogConfig negativeViewConfig(IDialogViewConfig config) {
        if (cancelBtn != null) {
            config.viewConfig(cancelBtn);
        }
        return this;
    }

    @Override
    public IDialogConfig titleViewConfig(IDialogViewConfig config) {
        if (titleTv != null) {
            config.viewConfig(titleTv);
        }
        return this;
    }

    @Override
    public IDialogConfig messageViewConfig(IDialogViewConfig config) {
        if (messageTv != null) {
            config.viewConfig(messageTv);
        }
        return this;
    }

    protected View getContentLayout() {
        return messageTv;
    }
}
