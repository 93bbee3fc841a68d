/*
 * Binds BussBenefitsEntity items to item_benefit_list_layout rows in one of two presentations,
 * chosen by mode. Every row gets its meal name, its description and a background image request.
 * Mode 0 then shows the image and the price block and hides the time line. Mode 1 hides the image
 * and the price and shows an expiry line built from contractEndTime. Any other mode sets no
 * visibility and no price or time text, so those views keep their layout or recycled state.
 */
package com.tellerel.ydjk.home.adaper

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.talvetor.talriro.glide.loader.ImageLoader2
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.me.entity.BussBenefitsEntity
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 权益配置 - 列表Adapter
 */
class BenefitProductAdapter(
    private var mode:Int, // 0 首页的推荐的权益 ；1. 个人中心的我的权益 ,
    private val listener: BenefitProductItemListener) :
    BaseQuickAdapter<BussBenefitsEntity, BaseViewHolder>(R.layout.item_benefit_list_layout){


    interface BenefitProductItemListener

    override fun convert(helper: BaseViewHolder?, item: BussBenefitsEntity?) {
        if (item == null) return
        helper?.itemView?.also {
            it.findViewById<TextView>(ViewIds.tv_mealName).text = item.mealName
            it.findViewById<TextView>(ViewIds.tv_mealDesc).text = item.mealDesc
            // This request runs before the mode check, so mode 1 rows issue it too, even though
            // iv_goodsUrl is set GONE for them.
            ImageLoader2.getInstance().createRequest(mContext).let {requestBuilder ->
                requestBuilder.setUrl(item.backgroudUrlH5)
                requestBuilder.setImageView(it.findViewById<ImageView>(ViewIds.iv_goodsUrl))
            }

            // Both branches set the same three visibilities, so a recycled row looks right for its
            // mode whatever it showed before.
            when(mode){

                0 -> {
                    it.findViewById<ImageView>(ViewIds.iv_goodsUrl).visibility = View.VISIBLE
                    it.findViewById<LinearLayout>(ViewIds.ll_money).visibility = View.VISIBLE
                    it.findViewById<TextView>(ViewIds.tv_time).visibility = View.GONE
                    it.findViewById<TextView>(ViewIds.tv_salePrice).text = item.salePrice
                }

                1 -> {
                    it.findViewById<ImageView>(ViewIds.iv_goodsUrl).visibility = View.GONE
                    it.findViewById<LinearLayout>(ViewIds.ll_money).visibility = View.GONE
                    it.findViewById<TextView>(ViewIds.tv_time).visibility = View.VISIBLE
                    item.contractEndTime.also { endTime ->
                        if (endTime <= 0){
                            it.findViewById<TextView>(ViewIds.tv_time).text = String.format(mContext.resources.getString(R.string.home_personal_benefit_expire), "无限") //无限期
                        }else{
                            // A positive endTime goes to Date as epoch milliseconds and is
                            // formatted in the device's default time zone. For example, 86400000
                            // formats as 1970-01-02 when that zone is UTC.
                            val sdf = SimpleDateFormat("yyyy-MM-dd")
                            it.findViewById<TextView>(ViewIds.tv_time).text = String.format(mContext.resources.getString(R.string.home_personal_benefit_expire), sdf.format(Date(endTime)))
                        }
                    }
                }

            }
        }

    }
}
