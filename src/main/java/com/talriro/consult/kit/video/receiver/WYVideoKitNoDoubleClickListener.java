/*
 * Wraps a click listener so onNoDoubleClick fires only when the view is not fully transparent and
 * more than clickTime milliseconds have passed since the last accepted click. Rejected clicks do
 * not reset the timer, so with 500 ms, clicks at 1000, 1300 and 1600 ms fire at 1000 and 1600.
 */
package com.talriro.consult.kit.video.receiver;

import android.view.View;

import java.util.Calendar;

/**
 * @Description:防止短时间内多次点击
 */
public abstract class WYVideoKitNoDoubleClickListener implements View.OnClickListener {

    private int MIN_CLICK_DELAY_TIME = Integer.MAX_VALUE;
    private long lastClickTime = 0;

    public WYVideoKitNoDoubleClickListener(int clickTime) {
        MIN_CLICK_DELAY_TIME = clickTime;
    }

    @Override
    public void onClick(View v) {
        // 被隐藏了就不相应
        if (v.getAlpha() == 0) {
            return;
        }
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
