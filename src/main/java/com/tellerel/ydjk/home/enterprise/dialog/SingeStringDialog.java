/*
 * Bottom sheet that lets the user pick one string from the constructor's array with a
 * NumberPicker. OK passes the picker's current value to the OnValueSelectListener and dismisses;
 * cancel dismisses without a callback.
 */
package com.tellerel.ydjk.home.enterprise.dialog;

import android.view.View;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.util.DensityUtils;
import com.tellerel.ydjk.base.view.BaseBottomDialog;
import com.shawnlin.numberpicker.NumberPicker;

/**
 * 字符串选择
 */
public class SingeStringDialog extends BaseBottomDialog {
    String[] values;
    private NumberPicker picker;
    private OnValueSelectListener listener;

    public SingeStringDialog(String[] values) {
        this.values = values;
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onOkClick(View v) {
        if (listener != null) {
            // The picker's numeric value is passed as is, not the string; the listener maps it
            // back to the array.
            listener.onValueSelected(picker.getValue());
        }
        dismiss();
    }

    @Override
    protected void initViews(View view) {
        picker = view.findViewById(R.id.m_app_home_numberPicker);
        // The maximum comes from the array length, so the array must be non-null when the view is
        // built.
        picker.setMaxValue(values.length);
        picker.setDisplayedValues(values);

        View cancel = view.findViewById(R.id.cancel);
        View ok = view.findViewById(R.id.ok);
        if (cancel != null) {
            cancel.setOnClickListener(v -> {
                onCancelClick(v);
            });
        }
        if (ok != null) {
            ok.setOnClickListener(v -> {
                onOkClick(v);
            });
        }
    }

    @Override
    public int getDialogHeight() {
        // One third of the screen height, integer-divided.
        return DensityUtils.getScreenHeight(getActivity()) / 3;
    }

    public void setListener(OnValueSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_info;
    }

    /**
     * Called only from OK, with the picker value at the moment of the tap.
     */
    public interface OnValueSelectListener {
        void onValueSelected(int position);
    }

}
