/*
 * Binds the cards built by HomeHealthDataBuilder into item_home_userinfo_healthy rows. Every text
 * slot is written first. The card's type then picks the variant: steps and blood sugar clear the
 * value margins, hide the text0 key row and reuse the label view, while BMI and blood pressure
 * show that row and keep the label invisible. Finally a state badge with the card's drawable is
 * shown when a state label exists, otherwise it is removed from the layout.
 */
package com.tellerel.ydjk.home.adaper;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.home.server.entity.HomeUserInfoHealthyEntity;

public class HomeUserInfoHealthyAdapter extends BaseQuickAdapter<HomeUserInfoHealthyEntity, BaseViewHolder> {
    public HomeUserInfoHealthyAdapter() {
        super(R.layout.item_home_userinfo_healthy);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeUserInfoHealthyEntity item) {
        // All slots are written on every bind so a recycled row never keeps a previous card's
        // text.
        helper.setText(R.id.tv_item_home_userinfo_healthy_name, item.name);
        helper.setText(R.id.tv_item_home_userinfo_healthy_text1_key, item.text1key);
        helper.setText(R.id.tv_item_home_userinfo_healthy_text1_value, item.text1value);
        helper.setText(R.id.tv_item_home_userinfo_healthy_text1_unit, item.text1unit);
        helper.setText(R.id.tv_item_home_userinfo_healthy_text2_key, item.text2key);
        helper.setText(R.id.tv_item_home_userinfo_healthy_text2_value, item.text2value);
        helper.setText(R.id.tv_item_home_userinfo_healthy_text2_unit, item.text2unit);
        helper.setText(R.id.tv_item_home_userinfo_healthy_date, item.date);
        helper.setText(R.id.tv_item_home_userinfo_healthy_text0_value, item.text0value);
        TextView view = helper.getView(R.id.tv_item_home_userinfo_healthy_text1_value);
        // The cast relies on the text1 value view's parent giving it margin params; otherwise it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Types come from HomeHealthDataBuilder (1–4). A type outside these cases leaves margins
        // and visibilities as the recycled row had them.
        switch (item.type) {
            // Steps: the shared label shows the completion text, and INVISIBLE, unlike GONE, keeps
            // its space when there is none.
            case 3:
                layoutParams.setMargins(0, 0, 0, 0);
                view.setLayoutParams(layoutParams);
                if (StringUtils2.isNotEmpty(item.stepStateLable)) {
                    helper.getView(R.id.tv_item_home_userinfo_healthy_lable).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_item_home_userinfo_healthy_lable).setVisibility(View.INVISIBLE);
                }
                helper.setText(R.id.tv_item_home_userinfo_healthy_lable, item.stepStateLable);
                helper.getView(R.id.ll_item_home_userinfo_healthy_text0_key).setVisibility(View.GONE);
                break;
            // Blood sugar: the same label view shows the measure time, but with its background
            // removed and a fixed text color.
            case 4:
                layoutParams.setMargins(0, 0, 0, 0);
                view.setLayoutParams(layoutParams);
                TextView viewById = helper.getView(R.id.tv_item_home_userinfo_healthy_lable);
                if (StringUtils2.isNotEmpty(item.measureTimeLable)) {
                    viewById.setVisibility(View.VISIBLE);
                } else {
                    viewById.setVisibility(View.INVISIBLE);
                }
                viewById.setText(item.measureTimeLable);
                viewById.setBackground(null);
                viewById.setTextColor(context.getResources().getColor(R.color.m_app_color_99000000));
                helper.getView(R.id.ll_item_home_userinfo_healthy_text0_key).setVisibility(View.GONE);
                break;
            // BMI and blood pressure show the text0 key row and keep the label's space while
            // hiding it.
            case 1:
            case 2:
                helper.getView(R.id.ll_item_home_userinfo_healthy_text0_key).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_item_home_userinfo_healthy_lable).setVisibility(View.INVISIBLE);
                break;
        }

        TextView tvState = helper.getView(R.id.tv_item_home_userinfo_healthy_state);

        // The badge drawable is applied only when a label exists. Example: BMI code "2" gives "正常"
        // with the blue drawable, while a failed parse leaves "" and hides the badge.
        if (StringUtils2.isNotEmpty(item.state)) {
            tvState.setText(item.state);
            tvState.setVisibility(View.VISIBLE);
            Log.e("TAG", "item.stateBg" + item.stateBg);
            tvState.setBackground(context.getResources().getDrawable(item.stateBg));
        } else {
            tvState.setVisibility(View.GONE);
        }
    }
}
