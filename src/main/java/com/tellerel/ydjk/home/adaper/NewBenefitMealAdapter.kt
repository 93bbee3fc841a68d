/*
 * Binds Detail items to item_new_benefit_meal rows: an icon image request, the name and
 * description, then a tv_limit label. Unlike BenefitMealAdapter, it also hides tv_limit for items
 * whose categoryRef is "coupon". The label text is computed and written in every case, whether the
 * view is shown or hidden.
 */
package com.tellerel.ydjk.home.adaper

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.talvetor.talriro.glide.loader.ImageLoader2
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.home.server.entity.Detail

/**
 * 权益配置 - 列表Adapter
 */
class NewBenefitMealAdapter(
    private val listener: NewBenefitMealItemListener) :
        BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.item_new_benefit_meal){


    interface NewBenefitMealItemListener

    override fun convert(helper: BaseViewHolder?, item: Detail?) {
        if (item == null) return

        // The lambda parameter shadows the nullable helper, so the image request and the view
        // lookups below work on a non-null holder.
        helper?.also {helper ->
            ImageLoader2.getInstance().createRequest(mContext).let { requestBuilder ->
                requestBuilder.setUrl(item.icon)
                requestBuilder.setImageView(helper.itemView.findViewById<ImageView>(ViewIds.iv_icon))
            }

            with(helper.itemView){
                findViewById<TextView>(ViewIds.tv_goodsName).text = item.goodsName
                findViewById<TextView>(ViewIds.tv_goodsDesc).text = item.goodsDesc

                // Visibility is set in both branches, so a recycled row that last held a coupon
                // shows the label again for any other category.
                if (item.categoryRef.equals("coupon")){
                    findViewById<TextView>(ViewIds.tv_limit).visibility = View.GONE
                } else {
                    findViewById<TextView>(ViewIds.tv_limit).visibility = View.VISIBLE
                }
                // A timeLimit of 9999 or more shows addInfo unchanged, even on coupon rows where
                // the label is hidden.
                if (item.timeLimit >= 9999)
                    findViewById<TextView>(ViewIds.tv_limit).text = item.addInfo
                else {
                    // The used count is timeLimit minus timeRemain. 20 and 5 give "用15次/剩5次".
                    val userTime = item.timeLimit - item.timeRemain
                    findViewById<TextView>(ViewIds.tv_limit).text = "用${userTime}次/剩${item.timeRemain}次"
                }
            }
        }

    }
}
