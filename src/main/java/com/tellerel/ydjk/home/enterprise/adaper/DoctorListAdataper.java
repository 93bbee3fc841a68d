/*
 * Binds one doctor per row: a rounded photo, name, title, hospital and department, reply and rate
 * figures, a strengths line, a total consultation count and up to two lines of disease tags. The
 * constructor's Context is used for the image request, while the base adapter's mContext is used
 * for strings and inflation. formatCount turns the order count into display text, and fillTags
 * rebuilds the tag views for each bind.
 */
package com.tellerel.ydjk.home.enterprise.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.talriro.android.utils.WYListUtils;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.base.util.StringUtils2;
import com.tellerel.ydjk.home.enterprise.entity.ExpertConsultDoctorListEntity;
import com.tellerel.ydjk.view.FlowLayout;
import com.tellerel.ydjk.view.RoundCornerTransform;

import java.util.ArrayList;

public class DoctorListAdataper extends BaseQuickAdapter<ExpertConsultDoctorListEntity, BaseViewHolder> {
    Context context;

    public DoctorListAdataper(Context context) {
        super(R.layout.item_doctor_list);
        this.context=context;
    }

    /**
     * Counts of zero or below show a placeholder. Counts above 10000 are divided by 10000 as a
     * float and passed to a string resource, so 25000 passes 2.5. Counts from 1 to 10000 are shown
     * as plain digits, so exactly 10000 prints "10000".
     */
    private String formatCount(int count) {
        if (count<=0){
            return "暂无";
        }
        String countStr;
        if (count > 10000) {
            return mContext.getResources().getString(R.string.home_tv_benefit_count, count * 1.0f / 10000);
        }
        countStr = count + "";
        return countStr;
    }

    /**
     * An empty or null tag list removes the old tag views and hides the layout, so a recycled row
     * shows no tags. Otherwise every tag is inflated fresh into a layout limited to two lines.
     */
    private void fillTags(FlowLayout flowLayout, ArrayList<ExpertConsultDoctorListEntity.FeatureDiseases> tags) {
        if (WYListUtils.isEmpty(tags)) {
            flowLayout.removeAllViews();
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        flowLayout.removeAllViews();
        flowLayout.setMaxLines(2);
        for (int i = 0; i < tags.size(); i++) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_doctor_tag, null, false);
            TextView textView = inflate.findViewById(R.id.item_doctor_tag_name);
            String date = "";
            // The emptiness check runs before parseInt, so an empty vote count is skipped. The
            // count is appended in parentheses only when it parses above zero: voteCount "12"
            // gives the disease name followed by "(12)", while "0" adds nothing.
            if (StringUtils2.isNotEmpty(tags.get(i).voteCount)&&Integer.parseInt(tags.get(i).voteCount)>0) {
                date = "(" + tags.get(i).voteCount + ")";
            }
            textView.setText(tags.get(i).diseaseName + date);
            flowLayout.addView(inflate);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ExpertConsultDoctorListEntity entity) {
        FlowLayout flowLayout = holder.getView(R.id.item_doctor_tag);
        ImageView  headimg = holder.getView(R.id.item_doctor_head);//医生头像
        TextView  prescription = holder.getView(R.id.item_doctor_prescription);//处方
        TextView  sanjia = holder.getView(R.id.item_doctor_sanjia);//三甲
        // When the flag string is empty, the badge keeps whatever visibility the recycled row had.
        // "1" shows it and any other value hides it; the prescription badge below follows the same
        // rule.
        if (StringUtils2.isNotEmpty(entity.isThird)){
            sanjia.setVisibility(entity.isThird.equals("1")?View.VISIBLE:View.GONE);
        }

        if (StringUtils2.isNotEmpty(entity.isPrescription)){
            prescription.setVisibility(entity.isPrescription.equals("1")?View.VISIBLE:View.GONE);
        }
        ImageRequestBuilder requestBuilder = ImageLoader2.getInstance().createRequest(context);
        requestBuilder.setUrl(entity.doctorPhoto);
        // The corner radius is the pixel size of the 30dp dimension resource.
        requestBuilder.setTransformation(new RoundCornerTransform(holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.app_padding_30dp)));//圆角
        requestBuilder.setImageView(headimg);
        holder.setText(R.id.item_doctor_name, entity.doctorName);//医生名字
        holder.setText(R.id.item_doctor_duties, entity.doctorPosition);//职称
        holder.setText(R.id.item_doctor_hospital_name, entity.hospitalName+" "+entity.departmentName);//医院
        holder.setText(R.id.item_doctor_recovery_time_value, entity.aveReply);//平均回复时间
        // Rates are shown as given with a percent sign appended, so 95 becomes "95%".
        holder.setText(R.id.item_doctor_reception_rate_value, entity.receptionRate+"%");//接诊率
        holder.setText(R.id.item_doctor_positive_rate_value, entity.departPraiseRate+"%");//科室好评率
        holder.setText(R.id.item_doctor_good_at, "擅长："+entity.adeptDisease);//擅长
        // The count text comes from formatCount, so a doctor with no orders shows the placeholder
        // instead of 0.
        holder.setText(R.id.item_doctor_consultation_rate_value, formatCount(entity.totalOrderCount));//总问诊量
        fillTags(flowLayout, entity.featureArray);
    }
}
