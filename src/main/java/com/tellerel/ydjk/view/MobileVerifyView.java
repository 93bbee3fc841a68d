/*
 * Accepts only digits, at most six of them. After every change the whole current text goes to one
 * optional listener set with setTextWatcher; with no listener set, changes are simply not
 * reported.
 */
package com.tellerel.ydjk.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 短信验证码输入框：最多 6 位数字，每次输入变化都回调当前内容
 */
public class MobileVerifyView extends AppCompatEditText {
    private TextChangeListener listener;

    public interface TextChangeListener {
        void onTextChange(String s);
    }

    public MobileVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter also cuts text set through setText or pasted, not just typed text.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Sends the full text rather than the changed part, so the caller can check
                    // its length directly.
                    listener.onTextChange(s.toString());
                }
            }
        });
    }

    public void setTextWatcher(TextChangeListener listener) {
        this.listener = listener;
    }

    public void clear() {
        // Goes through the watcher too, so the listener receives an empty string.
        setText("");
    }
}
