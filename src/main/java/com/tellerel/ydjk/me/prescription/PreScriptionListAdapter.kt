/*
 * Binds PrescriptionBean records to rows of item_treatment_record_list for the prescription list.
 * BaseQuickAdapter calls convert for each row. convert fills the text fields, picks a
 * benefits-type icon passed to ImageLoader2, and sets a consultation-status label and colour. Taps
 * on the row's action view go to the OnItemListener given by the owner, and that owner decides
 * what a tap does for each supplier.
 */
package com.tellerel.ydjk.me.prescription

import android.widget.ImageView
import android.widget.TextView

import cn.lorlerio.yidunhealthapp.R

import com.talvetor.talriro.glide.loader.ImageLoader2
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.me.treatmentRecord.model.PrescriptionBean

/**
 * The listener is the only path by which clicks leave the adapter. The adapter itself performs no
 * navigation.
 */
class PreScriptionListAdapter(val onItemListener: OnItemListener) :
    BaseQuickAdapter<PrescriptionBean, BaseViewHolder>(R.layout.item_treatment_record_list) {

    interface OnItemListener {
        fun onItemClick(item: PrescriptionBean?)
    }

    /**
     * A null bean leaves the row as it was. A null helper or itemView skips all binding.
     */
    override fun convert(helper: BaseViewHolder?, b: PrescriptionBean?) {
        if (b == null) return
        helper?.itemView?.apply {
            findViewById<TextView>(ViewIds.tv_goodsName).text = b.goodsName
            findViewById<TextView>(ViewIds.tv_patientName).text = b.patientName
            findViewById<TextView>(ViewIds.tv_createTime).text = b.createTime
            findViewById<TextView>(ViewIds.tv_consultOrderNo).text = b.consultOrderNo
            // Codes "4", "5" and "6" each get their own drawable. Code "99" and any other value,
            // including null, get icon_benefitstype_99. For example, "7" shows the same icon as
            // "99".
            when (b.benefitsType) {
                "4" -> {
                    // Each branch builds a request from the image loader, giving it a drawable
                    // resource and the row's iv_benefitsType view as its target.
                    ImageLoader2.getInstance().createRequest(mContext).apply {
                        setResourceId(R.drawable.icon_benefitstype_4)
                        setImageView(findViewById<ImageView>(ViewIds.iv_benefitsType))
                    }
                }
                "5" -> {
                    ImageLoader2.getInstance().createRequest(mContext).apply {
                        setResourceId(R.drawable.icon_benefitstype_5)
                        setImageView(findViewById<ImageView>(ViewIds.iv_benefitsType))
                    }
                }
                "6" -> {
                    ImageLoader2.getInstance().createRequest(mContext).apply {
                        setResourceId(R.drawable.icon_benefitstype_6)
                        setImageView(findViewById<ImageView>(ViewIds.iv_benefitsType))
                    }
                }
                "99" -> {
                    ImageLoader2.getInstance().createRequest(mContext).apply {
                        setResourceId(R.drawable.icon_benefitstype_99)
                        setImageView(findViewById<ImageView>(ViewIds.iv_benefitsType))
                    }
                }
                else -> {
                    ImageLoader2.getInstance().createRequest(mContext).apply {
                        setResourceId(R.drawable.icon_benefitstype_99)
                        setImageView(findViewById<ImageView>(ViewIds.iv_benefitsType))
                    }
                }
            }
            // Codes "1" to "7" each set a fixed label. Codes "2" and "4" use their own colours,
            // and the rest share m_app_color_66000000. Any other code, including null, matches no
            // branch, so the status text and colour are not set during this bind.
            when (b.consultStatus) {
                "1" -> {
                    findViewById<TextView>(ViewIds.tv_consultStatus).apply {
                        text = "待支付"
                        setTextColor(mContext.resources.getColor(R.color.m_app_color_66000000))
                    }

                }
                "2" -> {
                    findViewById<TextView>(ViewIds.tv_consultStatus).apply {
                        text = "待接诊"
                        setTextColor(mContext.resources.getColor(R.color.m_app_color_FF7E00))
                    }
                }
                "3" -> {
                    findViewById<TextView>(ViewIds.tv_consultStatus).apply {
                        text = "待问诊"
                        setTextColor(mContext.resources.getColor(R.color.m_app_color_66000000))
                    }

                }
                "4" -> {
                    findViewById<TextView>(ViewIds.tv_consultStatus).apply {
                        text = "问诊中"
                        setTextColor(mContext.resources.getColor(R.color.m_app_color_00AE4E))
                    }
                }
                "5" -> {
                    findViewById<TextView>(ViewIds.tv_consultStatus).apply {
                        text = "已完成"
                        setTextColor(mContext.resources.getColor(R.color.m_app_color_66000000))
                    }

                }
                "6" -> {
                    findViewById<TextView>(ViewIds.tv_consultStatus).apply {
                        text = "已退诊"
                        setTextColor(mContext.resources.getColor(R.color.m_app_color_66000000))
                    }
                }
                "7" -> {
                    findViewById<TextView>(ViewIds.tv_consultStatus).apply {
                        text = "已取消"
                        setTextColor(mContext.resources.getColor(R.color.m_app_color_66000000))
                    }
                }
            }
            // Only tv_action gets a listener, so tapping elsewhere in the row does not call
            // onItemClick. The listener is replaced on every bind, so the bean it captures always
            // belongs to the row now shown.
            findViewById<TextView>(ViewIds.tv_action).setOnClickListener {
                onItemListener.onItemClick(b)
            }
        }
    }

}
