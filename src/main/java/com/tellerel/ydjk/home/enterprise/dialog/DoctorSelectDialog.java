/*
 * Bottom sheet holding a NumberPicker that shows the strings in displayedValues, with cancel and
 * OK buttons that both just dismiss; its height is one third of the screen.
 */
package com.tellerel.ydjk.home.enterprise.dialog;

import android.view.View;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.util.DensityUtils;
import com.tellerel.ydjk.base.view.BaseBottomDialog;
import com.shawnlin.numberpicker.NumberPicker;

public class DoctorSelectDialog extends BaseBottomDialog {

    private NumberPicker picker;
    /**
     * Package-visible so code in this package can fill it; initViews reads its length, so it must
     * be set before the view is created.
     */
    String[] displayedValues;

    public DoctorSelectDialog() {
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onOkClick(View v) {
        dismiss();
    }

    @Override
    protected void initViews(View view) {
        picker = view.findViewById(R.id.m_app_home_numberPicker);
        picker.setMaxValue(displayedValues.length);
        picker.setDisplayedValues(displayedValues);
        View cancel = view.findViewById(R.id.cancel);
        View ok = view.findViewById(R.id.ok);
        // Each button listener is attached only when that view is found in the layout.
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
        // Integer division: a 1920-pixel-high screen gives 640.
        return DensityUtils.getScreenHeight(getActivity()) / 3;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_doctor_select;
    }

}
