/*
 * Binds one benefit per row: an icon loaded from its URL, a name, a description and a usage line.
 * A timeLimit of 9999 or more is shown as unlimited. Otherwise the line lists the unused and used
 * counts, and each figure is colored by its own span.
 */
package com.tellerel.ydjk.home.enterprise.adaper;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import cn.lorlerio.yidunhealthapp.R;

import com.talvetor.talriro.glide.request.ImageRequestBuilder;
import com.talvetor.talriro.glide.loader.ImageLoader2;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.me.entity.BussBenefitsDetailEntity;

public class EnterprisePackageAdaper extends BaseQuickAdapter<BussBenefitsDetailEntity, BaseViewHolder> {
    public EnterprisePackageAdaper() {
        super(R.layout.item_enterprise_package);
    }

    @Override
    protected void convert(BaseViewHolder holder, BussBenefitsDetailEntity entity) {
        ImageView imageView = holder.getView(R.id.item_icon);
        ImageRequestBuilder requestBuilder = ImageLoader2.getInstance().createRequest(mContext);
        requestBuilder.setUrl(entity.icon);
        requestBuilder.setImageView(imageView);
        holder.setText(R.id.item_categoryName, entity.goodsName);
        holder.setText(R.id.item_goodsDesc, entity.goodsDesc);
        if (entity.timeLimit>=9999){
            holder.setText(R.id.item_use_count, "无限次");
        }else {
            // The used count is timeLimit minus timeRemain, so a limit of 5 with 2 remaining gives
            // unused 2 and used 3.
            String str="未使用"+entity.timeRemain+"/已使用"+(entity.timeLimit-entity.timeRemain);
            SpannableString spanStr=new SpannableString(str);
            int start=str.indexOf("已使用");
            // A negative remaining count returns before the usage text is set, so the view keeps
            // its earlier text.
            if (entity.timeRemain<0){
                return;
            }
            // The prefix before the unused number is three characters long, so the first span
            // covers index 3 up to 3 plus the digit count of timeRemain. The second span starts
            // three characters after "已使用", which is the used number, and runs to the end.
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF601")),3,3+String.valueOf(entity.timeRemain).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FE0000")),start+3,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置颜色
            holder.setText(R.id.item_use_count, spanStr);
        }
    }
}
