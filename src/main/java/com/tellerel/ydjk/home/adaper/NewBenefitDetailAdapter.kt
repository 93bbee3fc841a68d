/*
 * Binds ProductVo items to item_new_benefit_detail_classify rows, filling in the name, the
 * description and a usage-count label. It follows BenefitDetailAdapter, except that a large limit
 * shows fixed text rather than addInfo.
 */
package com.tellerel.ydjk.home.adaper

import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.home.server.entity.ProductVo

/**
 * 权益配置 - 列表Adapter
 */
class NewBenefitDetailAdapter(
    private val listener: NewBenefitDetailItemListener) :
        BaseQuickAdapter<ProductVo, BaseViewHolder>(R.layout.item_new_benefit_detail_classify){


    /**
     * onApplyClick has an empty default body, so an implementer needs to override only the
     * callbacks it wants.
     */
    interface NewBenefitDetailItemListener {
        fun onApplyClick(productCode: String, position: Int) {}
    }

    override fun convert(helper: BaseViewHolder?, item: ProductVo?) {
        if (item == null){
            return
        }

        helper?.also {
            with(it.itemView){
                findViewById<TextView>(ViewIds.tv_goodsName).text = item.goodsName
                findViewById<TextView>(ViewIds.tv_goodsDesc).text = item.goodsDesc
                // A time_limit of 9999 or more shows the fixed text "不限次". A smaller one shows the
                // count, so 5 becomes "5次".
                if (item.time_limit >= 9999)
                    findViewById<TextView>(ViewIds.tv_time_limit).text = "不限次"
                else
                    findViewById<TextView>(ViewIds.tv_time_limit).text = item.time_limit.toString() + "次"
            }
        }
    }
}
