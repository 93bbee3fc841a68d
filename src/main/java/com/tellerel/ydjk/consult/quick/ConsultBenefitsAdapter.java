/*
 * Binds each BenefitDetail to a row with the goods name and a count built from a string resource
 * filled with timeLimit then timeRemain. It also registers the row root with the adapter's
 * child-click handling.
 */
package com.tellerel.ydjk.consult.quick;

import android.widget.TextView;

import cn.lorlerio.yidunhealthapp.R;

import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter;
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder;
import com.tellerel.ydjk.consult.quick.benefit.BenefitDetail;

public class ConsultBenefitsAdapter extends BaseQuickAdapter<BenefitDetail, BaseViewHolder> {

    public ConsultBenefitsAdapter() {
        super(R.layout.item_quick_consult_benefits_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BenefitDetail item) {
        holder.addOnClickListener(R.id.item_quick_consult_benefits_root);
        TextView name = (TextView) holder.itemView.findViewById(R.id.item_quick_consult_benefits_name_tv);
        TextView count = (TextView) holder.itemView.findViewById(R.id.item_quick_consult_benefits_count_tv);
        name.setText(item.goodsName);
        // The format arguments are passed in this order, so the resource's placeholders must
        // expect timeLimit first and timeRemain second.
        count.setText(count.getContext().getString(R.string.quick_consult_benefits_count, item.timeLimit, item.timeRemain));
    }
}
