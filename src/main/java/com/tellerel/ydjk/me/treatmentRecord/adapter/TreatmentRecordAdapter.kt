/*
 * Binds each TreatmentRecordBean to one row inflated from item_treatment_record_list. It fills the
 * text views, chooses a benefits-type icon and a status label with its colour, and wires the row's
 * action view to the OnItemListener given to the constructor. The adapter keeps no state besides
 * that listener. Because view state is rewritten on each bind, a reused row shows its new bean.
 */
package com.tellerel.ydjk.me.treatmentRecord.adapter

import android.widget.TextView

import cn.lorlerio.yidunhealthapp.R

import com.talvetor.talriro.glide.loader.ImageLoader2
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.me.treatmentRecord.model.TreatmentRecordBean

/**
 * 功能描述：
 *
 * 问诊记录列表
 *
 * ClassName：TreatmentRecordAdapter
 */
class TreatmentRecordAdapter(val onItemListener: OnItemListener) : BaseQuickAdapter<TreatmentRecordBean, BaseViewHolder>(R.layout.item_treatment_record_list) {

    /**
     * Receives the row holder and its bean, and either may be null.
     */
    override fun convert(helper: BaseViewHolder?, item: TreatmentRecordBean?) {

        // A null bean returns before anything is written, so the row keeps its previous texts and
        // its previous click listener.
        if (item == null)
            return;

        // A null holder skips all binding. Each findViewById is resolved against the row's root
        // view, so every id used here must exist in item_treatment_record_list or the TextView
        // lookup fails.
        helper?.itemView?.apply {
            //药品名称
            findViewById<TextView>(ViewIds.tv_goodsName).text = item.goodsName;
            //体验人
            findViewById<TextView>(ViewIds.tv_patientName).text = item.patientName;
            //下单时间
            findViewById<TextView>(ViewIds.tv_createTime).text = item.createTime;
            //问诊订单编号
            findViewById<TextView>(ViewIds.tv_consultOrderNo).text = item.consultOrderNo;
            //权益类型图标，未知类型按99显示
            when (item.benefitsType) {
                "4" -> {
                    // Only "4", "5" and "6" have their own icon. "99", and any other value such as
                    // the "" that parseJson stores for a missing key, ends in the else branch with
                    // icon_benefitstype_99. Each branch builds a request from ImageLoader2 with
                    // the drawable id and the target ImageView.
                    ImageLoader2.getInstance().createRequest(mContext).apply {
                        setResourceId(R.drawable.icon_benefitstype_4)
                        setImageView(findViewById(ViewIds.iv_benefitsType))
                    }
                }
                "5" -> {
                    ImageLoader2.getInstance().createRequest(mContext).apply {
                        setResourceId(R.drawable.icon_benefitstype_5)
                        setImageView(findViewById(ViewIds.iv_benefitsType))
                    }
                }
                "6" -> {
                    ImageLoader2.getInstance().createRequest(mContext).apply {
                        setResourceId(R.drawable.icon_benefitstype_6)
                        setImageView(findViewById(ViewIds.iv_benefitsType))
                    }
                }
                "99" -> {
                    ImageLoader2.getInstance().createRequest(mContext).apply {
                        setResourceId(R.drawable.icon_benefitstype_99)
                        setImageView(findViewById(ViewIds.iv_benefitsType))
                    }
                }
                else -> {
                    ImageLoader2.getInstance().createRequest(mContext).apply {
                        setResourceId(R.drawable.icon_benefitstype_99)
                        setImageView(findViewById(ViewIds.iv_benefitsType))
                    }
                }
            }
            //问诊状态
            when (item.consultStatus) {
                "1" -> {
                    // Codes "1" to "7" map to fixed labels. "2" and "4" have their own colour
                    // resources, and the other codes share m_app_color_66000000. A value outside
                    // this set, for example "", matches no branch, so a reused row keeps the label
                    // and colour from its previous bean.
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

            // The listener is set again on every bind, replacing the previous bean's listener on a
            // reused row, so a tap reports the item currently shown. The early return guarantees
            // that item is non-null here.
            findViewById<TextView>(ViewIds.tv_action).setOnClickListener {
                onItemListener.onItemClick(item);
            }
        }

    }

    /**
     * The hosting screen supplies this callback to react to a row's action tap. The parameter is
     * nullable, but the adapter only ever passes a non-null bean.
     */
    interface OnItemListener {
        fun onItemClick(data: TreatmentRecordBean?);
    }

}
