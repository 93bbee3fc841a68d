package com.tellerel.ydjk.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.home.server.response.GetPatientHealthDataResponse;

/**
 * The strip pinned under the title once the home header scrolls away: the current patient's
 * readings in one line, or the header's empty-state prompt with its action button.
 */
public class HomeCeilingView extends LinearLayout {
    /**
     * Both views are looked up once here, so the layout must define both ids.
     */
    private final TextView summaryTv;
    private final TextView actionTv;

    public HomeCeilingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_ceiling_view, this, true);
        summaryTv = findViewById(R.id.home_ceiling_summary);
        actionTv = findViewById(R.id.home_ceiling_action);
        // The action is the header's own empty-state button, so both act the same for the state.
        actionTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header button is found through the root view, so a tap does nothing when the
                // header is not in the same window.
                View headerBtn = getRootView().findViewById(R.id.m_home_not_data_btn);
                if (headerBtn != null) {
                    headerBtn.performClick();
                }
            }
        });
    }

    /**
     * Hides the action and shows four readings in one line; an empty reading shows as "--", e.g.
     * "BMI 22.5  血压 --/--  步数 --  血糖 --".
     */
    public void bindHealthData(GetPatientHealthDataResponse response) {
        actionTv.setVisibility(GONE);
        summaryTv.setText("BMI " + orDash(response.bmi)
                + "  血压 " + orDash(response.systolicPressure) + "/" + orDash(response.diastolicPressure)
                + "  步数 " + orDash(response.step)
                + "  血糖 " + orDash(response.bloodSugar));
    }

    /**
     * show false leaves the readings in place; stateCode is the header's (1 login, 2 add member,
     * other: complete data).
     */
    public void showEmptyState(boolean show, String text, String buttonText, int stateCode) {
        if (!show) {
            actionTv.setVisibility(GONE);
            return;
        }
        // Replaces the readings line with the prompt, which stays until bindHealthData runs again.
        summaryTv.setText(text);
        actionTv.setText(buttonText);
        actionTv.setVisibility(VISIBLE);
    }

    /**
     * Any value StringUtils2 counts as empty becomes "--".
     */
    private static String orDash(String value) {
        return StringUtils2.isNotEmpty(value) ? value : "--";
    }
}
