package com.tellerel.ydjk.dialog.base;

import android.view.View;
import android.widget.TimePicker;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.view.BaseBottomDialog;

/**
 * 时间选择: a 24-hour hour/minute picker at the bottom of the screen; OK reports the picked time to
 * the listener, cancel just closes.
 */
public class TimeDialog extends BaseBottomDialog {
    private TimePicker picker;
    private OnTimeSetListener listener;

    public void setListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews(View view) {
        picker = view.findViewById(R.id.time_dialog_picker);
        // Hours come as 0–23 whatever the device's 12/24-hour setting.
        picker.setIs24HourView(true);
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.ok).setOnClickListener(v -> {
            if (listener != null) {
                // hour 0–23, minute 0–59; without a listener, OK only closes the dialog.
                listener.onTimeSet(picker.getHour(), picker.getMinute());
            }
            dismiss();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_time;
    }

    public interface OnTimeSetListener {
        void onTimeSet(int hour, int minute);
    }
}
