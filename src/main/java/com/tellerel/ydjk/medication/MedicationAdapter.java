/*
 * Binds each medication reminder to a list row: one inflated line per medicine, the reminder time,
 * the selected weekdays and an on/off switch drawn from isOpen. The edit, delete and switch views
 * are registered as child-click targets, so taps reach the activity's item-child listener, which
 * does the actual work.
 */
package com.tellerel.ydjk.medication;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.base.util.DensityUtils;
import com.tellerel.ydjk.base.util.ListUtils2;
import com.tellerel.ydjk.medication.server.response.MedicineListResponse;

import java.util.Collections;
import java.util.List;

public class MedicationAdapter extends BaseQuickAdapter<MedicineListResponse, BaseViewHolder> {

    public MedicationAdapter() {
        super(R.layout.item_medication_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicineListResponse item) {

        // Rows are recycled, so medicine lines left from a previously bound reminder must be
        // removed before adding this one's.
        LinearLayout mApp_medication_view = helper.getView(R.id.app_item_medication_view);
        mApp_medication_view.removeAllViews();
        List<MedicineListResponse.MedicineListDTO> dataList = item.getMedicineList();
        // A null or empty list yields no medicine lines.
        if (ListUtils2.isEmpty(dataList)) {
            dataList = Collections.emptyList();
        }
        for (MedicineListResponse.MedicineListDTO data : dataList) {
            View sView = View.inflate(mContext, R.layout.item_medication_list_item_type, null);
            TextView dec = sView.findViewById(R.id.medicineName);
            dec.setText(data.getMedicineName());
            TextView dec1 = sView.findViewById(R.id.medicineNum);
            // Quantity is followed directly by the unit, e.g. 2 and "片" give "2片".
            dec1.setText(data.getMedicineNum() + data.getMedicineUnit());
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, with 5dp above and below
            // each line.
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(-1, -2);
            lps.topMargin = DensityUtils.dp2px(mContext, 5);
            lps.bottomMargin = DensityUtils.dp2px(mContext, 5);
            sView.setLayoutParams(lps);
            mApp_medication_view.addView(sView);
        }

        helper.setText(R.id.app_item_medication_time, item.getReminderTime());
        // Each day flagged "1" adds its label and two spaces, Monday to Sunday; e.g. Monday and
        // Friday give "周一  周五  ". A reminder with no flagged days shows an empty string.
        StringBuffer buffer = new StringBuffer();
        if (item.getReminderMonday().equals("1")) {
            buffer.append("周一  ");
        }
        if (item.getReminderTuesday().equals("1")) {
            buffer.append("周二  ");
        }
        if (item.getReminderWednesday().equals("1")) {
            buffer.append("周三  ");
        }
        if (item.getReminderThursday().equals("1")) {
            buffer.append("周四  ");
        }
        if (item.getReminderFriday().equals("1")) {
            buffer.append("周五  ");
        }
        if (item.getReminderSaturday().equals("1")) {
            buffer.append("周六  ");
        }
        if (item.getReminderSunday().equals("1")) {
            buffer.append("周日  ");
        }
        helper.setText(R.id.app_item_medication_time_week, buffer);
        // The switch is drawn as on only when isOpen is exactly "1".
        setSwitchState(helper.getView(R.id.m_personal_user_set_switch_re),
                helper.getView(R.id.m_personal_user_set_switch_im),
                item.getIsOpen().equals("1"));
        helper.addOnClickListener(R.id.app_medication_edit);
        helper.addOnClickListener(R.id.app_medication_del2);
        helper.addOnClickListener(R.id.m_personal_user_set_switch_re);
    }

    /**
     * Fakes a switch by restyling the track and moving the knob. On uses the selected background
     * and aligns the knob right; off uses the unselected track and aligns it left. New layout
     * params are built each time, so the previous alignment rule cannot remain.
     */
    public void setSwitchState(View sw_rel, ImageView sw_img, boolean status) {
        sw_rel.setBackgroundResource(status ? R.drawable.gh_cm_26c165_solid_radius16_shape_bg : R.drawable.m_personal_set_switch_common_track_unselected);
        // The knob is a 24dp square, centered vertically with 2dp margins on both sides, so it
        // sits 2dp in from whichever edge it is aligned to.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(mContext, 24), DensityUtils.dp2px(mContext, 24));
        layoutParams.addRule(status ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DensityUtils.dp2px(mContext, 2);
        layoutParams.rightMargin = DensityUtils.dp2px(mContext, 2);
        sw_img.setLayoutParams(layoutParams);
    }
}
