/*
 * Keeps a clear icon in the right compound drawable slot only while the field is focused and holds
 * text, and turns a release over that icon into emptying the field. The constructor loads and
 * sizes the icon, then sets the first state. Focus and text callbacks recompute whether the icon
 * shows. Touch handling checks that the slot is filled before hit-testing it.
 */
package com.tellerel.ydjk.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import cn.lorlerio.yidunhealthapp.R;

/**
 * Text field with a clear button at its end: the button shows while the field has focus and
 * holds text, and a tap on it empties the field.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.m_edit_clear_icon);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon gets its
        // intrinsic size here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
    }

    private void updateClearIcon() {
        // The superclass constructor can set text before clearIcon is assigned, so an early call
        // returns here.
        if (clearIcon == null) {
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] ds = getCompoundDrawables();
        // Slots are left, top, right, bottom; only the right one is replaced, so other drawables
        // set on the field stay.
        setCompoundDrawables(ds[0], ds[1], show ? clearIcon : null, ds[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Counts only ACTION_UP while the icon shows. The hit zone runs from width minus right
        // padding minus icon width to the right edge, e.g. width 600, padding 20 and icon 48 give
        // x >= 532.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Emptying the text fires onTextChanged, which hides the icon; returning true keeps
            // this release from the normal handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
