/*
 * Binds each MedicialRemindEntity to an item_report_remind_list row. It writes medicineName into
 * tv_risk and shows or hides the v_line divider according to the item's hideLine flag.
 */
package com.tellerel.ydjk.home.adaper

import android.view.View
import android.widget.TextView
import cn.lorlerio.yidunhealthapp.R
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.base.recyclerviewadapter.BaseQuickAdapter
import com.tellerel.ydjk.base.recyclerviewadapter.BaseViewHolder
import com.tellerel.ydjk.home.server.entity.MedicialRemindEntity

/**
 * 全面体检服务单 - 列表Adapter
 */
class HealthReportMedicialAdapter(
    private val listener: HealthReportMedicialItemListener) :
    BaseQuickAdapter<MedicialRemindEntity, BaseViewHolder>(R.layout.item_report_remind_list){


    interface HealthReportMedicialItemListener

    override fun convert(helper: BaseViewHolder?, item: MedicialRemindEntity?) {
        if (item == null) return
        helper?.itemView?.also {
            it.findViewById<TextView>(ViewIds.tv_risk).text = item.medicineName

            // Both outcomes are assigned, so a non-null item always decides the divider state.
            // hideLine true gives GONE, and false gives VISIBLE.
            it.findViewById<View>(ViewIds.v_line).visibility = if (item.hideLine) View.GONE else View.VISIBLE
        }
    }
}
