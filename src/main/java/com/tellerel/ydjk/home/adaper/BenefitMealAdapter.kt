/*
 * Binds each Detail to an item_benefit_meal row. convert first builds an ImageLoader2 request for
 * the icon, then fills in the name and description. Last it sets one usage label: either addInfo,
 * or a used/remaining split worked out from timeLimit and timeRemain.
 */
package com.tellerel.ydjk.home.adaper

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
class BenefitMealAdapter(
    private val listener: BenefitMealItemListener) :
    BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.item_benefit_meal){


    interface BenefitMealItemListener

    override fun convert(helper: BaseViewHolder?, item: Detail?) {
        if (item == null) return

        // The lambda parameter shadows the nullable helper, so the calls inside need no safe
        // calls. The builder gets the URL before the target ImageView.
        helper?.also {helper ->
            ImageLoader2.getInstance().createRequest(mContext).let { requestBuilder ->
                requestBuilder.setUrl(item.icon)
                requestBuilder.setImageView(helper.itemView.findViewById<ImageView>(ViewIds.iv_icon))
            }

            with(helper.itemView){
                findViewById<TextView>(ViewIds.tv_goodsName).text = item.goodsName
                findViewById<TextView>(ViewIds.tv_goodsDesc).text = item.goodsDesc

                // A timeLimit of 9999 or more shows addInfo unchanged, with no arithmetic.
                if (item.timeLimit >= 9999)
                    findViewById<TextView>(ViewIds.tv_limit).text = item.addInfo
                else {
                    // The used count is the limit minus what remains. timeLimit 10 and timeRemain
                    // 3 give "用7次/剩3次".
                    val userTime = item.timeLimit - item.timeRemain
                    findViewById<TextView>(ViewIds.tv_limit).text = "用${userTime}次/剩${item.timeRemain}次"
                }
            }
        }

    }
}
