/*
 * Binds each ProductVo to an item_benefit_detail_classify row. convert, the per-row hook of
 * BaseQuickAdapter, looks up views by id on the item view and fills in the name, the description
 * and a limit label.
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
class BenefitDetailAdapter(
    private val listener: BenefitDetailItemListener) :
    BaseQuickAdapter<ProductVo, BaseViewHolder>(R.layout.item_benefit_detail_classify){


    interface BenefitDetailItemListener

    /**
     * A null item or holder returns before any view is touched, so the row keeps whatever text it
     * already showed.
     */
    override fun convert(helper: BaseViewHolder?, item: ProductVo?) {
        if (item == null){
            return
        }

        helper?.also {
            with(it.itemView){
                findViewById<TextView>(ViewIds.tv_goodsName).text = item.goodsName
                findViewById<TextView>(ViewIds.tv_goodsDesc).text = item.goodsDesc
                // A time_limit of 9999 or more shows addInfo as-is. A smaller one shows the count,
                // so 3 becomes "3次".
                if (item.time_limit >= 9999)
                    findViewById<TextView>(ViewIds.tv_time_limit).text = item.addInfo
                else
                    findViewById<TextView>(ViewIds.tv_time_limit).text = item.time_limit.toString() + "次"
            }
        }
    }
}
