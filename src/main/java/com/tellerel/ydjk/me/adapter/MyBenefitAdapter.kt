/*
 * Binds each benefit entry to a card showing its name, an action label chosen by status, a logo
 * with a description, and an expiry line. The card width depends on how many entries the list
 * holds. Which description branch a row takes depends on selectedProdCode, which
 * setSelectedProdCode replaces before redrawing every row.
 */
package com.tellerel.ydjk.me.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.base.util.DensityUtils
import com.tellerel.ydjk.me.entity.BussBenefitsEntity
import java.text.SimpleDateFormat
import java.util.Date

class MyBenefitAdapter(private val onItemListener: OnBenefitItemListener) : BaseQuickAdapter<BussBenefitsEntity, BaseViewHolder>(R.layout.item_home_mine_benefit) {

    /**
     * Starts empty, so at first the new-benefit branch below is taken only by the 新人福利 entry or by
     * an entity whose prodCode equals this value.
     */
    private var selectedProdCode = ""

    override fun convert(holder: BaseViewHolder?, entity: BussBenefitsEntity?) {

        // A null entity leaves the row unbound.
        if (entity == null) {
            return
        }

        holder?.apply {
            // With exactly one entry the card spans the screen width minus 22dp. For example, at
            // density 3 a 1080px screen gives about 1080 - 66 = 1014px. Otherwise every card is a
            // fixed 290dp wide.
            if (data.size == 1) {
                val mFlContent = itemView.findViewById<FrameLayout>(ViewIds.ll_tab)
                val params = mFlContent.layoutParams
                params.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 22f)
                mFlContent.layoutParams = params
            } else {
                val mFlContent = itemView.findViewById<FrameLayout>(ViewIds.ll_tab)
                val params = mFlContent.layoutParams
                params.width = DensityUtils.dip2px(mContext, 290f)
                mFlContent.layoutParams = params
            }

            //绑定数据
            val mTvDataName = convertView.findViewById<TextView>(ViewIds.tv_name)
            mTvDataName.text = entity.mealName

            //去使用
            if (entity.status == -3) {
                val mTvUse = convertView.findViewById<TextView>(ViewIds.tv_status)
                mTvUse.text = "去领取"
            } else {
                val mTvUse = convertView.findViewById<TextView>(ViewIds.tv_status)
                mTvUse.text = "去使用"
            }

            // The selected product, or any entry named 新人福利, shows the new-benefit logo and
            // mealDesc. All other entries list their goods names.
            if (selectedProdCode != entity.prodCode && !entity.mealName.equals("新人福利")) {
                val mIvLogo = convertView.findViewById<ImageView>(ViewIds.iv_logo)
                mIvLogo.setImageResource(R.drawable.m_mine_benefit)

                //其他福利方式
                val sb = StringBuilder()
                // Flattens the nested lists in order and puts a space after each name, so [[a, b],
                // [c]] gives "a b c ".
                entity.benefitsDetailEntities.forEach {
                    it.forEach {
                        sb.append(it.goodsName + " ")
                    }
                }

                val mTVDescript = convertView.findViewById<TextView>(ViewIds.tv_desc)
                mTVDescript.text = sb.toString()
            } else {
                val mIvLogo = convertView.findViewById<ImageView>(ViewIds.iv_logo)
                mIvLogo.setImageResource(R.drawable.m_mine_benefit_new)

                val mTVDescript = convertView.findViewById<TextView>(ViewIds.tv_desc)
                mTVDescript.text = entity.mealDesc
            }

            //时间期限
            val currentTimeMillis = entity.contractEndTime ?: return
            // The end time is read as epoch milliseconds and formatted as yyyy/MM/dd in the
            // device's default time zone. A value of zero or less passes 无限 to the same string
            // instead of a date.
            if (currentTimeMillis > 0) {
                val formatter = SimpleDateFormat("yyyy/MM/dd")
                val mTvTime = convertView.findViewById<TextView>(ViewIds.tv_time)
                mTvTime.text = String.format(mContext.resources.getString(R.string.home_personal_benefit_expire), formatter.format(Date(currentTimeMillis)))
            } else {
                val mTvTime = convertView.findViewById<TextView>(ViewIds.tv_time)
                mTvTime.text = String.format(mContext.resources.getString(R.string.home_personal_benefit_expire), "无限")
            }
        }
    }

    /**
     * Redraws every row, not just the new one, because the previously selected row must also
     * switch back to its goods list.
     */
    fun setSelectedProdCode(prodCode: String) {
        this.selectedProdCode = prodCode
        notifyDataSetChanged()
    }

    interface OnBenefitItemListener
}
