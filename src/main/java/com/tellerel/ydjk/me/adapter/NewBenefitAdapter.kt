/*
 * Binds each new-benefit detail entry to a row by showing its goodsName as the title and its
 * productName as the description.
 */
package com.tellerel.ydjk.me.adapter

import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.home.server.entity.NewDetailEntity

class NewBenefitAdapter(private val onItemListener: OnNewBenefitItemListener) : BaseQuickAdapter<NewDetailEntity, BaseViewHolder>(R.layout.item_new_benefit_layout) {

    override fun convert(holder: BaseViewHolder?, entity: NewDetailEntity?) {

        // A null entity leaves both text views unbound.
        if (entity == null) {
            return
        }

        holder?.apply {
            val benefitName = itemView.findViewById<TextView>(ViewIds.tv_title)
            benefitName.text = entity.goodsName

            // The id is tv_Desc with a capital D, which differs from the tv_desc id used by the
            // benefit card.
            val benefitDetail = itemView.findViewById<TextView>(ViewIds.tv_Desc)
            benefitDetail.text = entity.productName
        }
    }

    interface OnNewBenefitItemListener
}
